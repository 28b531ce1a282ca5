#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in the
# android-deps module (generate-sources), after maven-dependency-plugin copied the
# resolved AARs to <builddir>/aar/. It
#  1. installs Debian's aapt + android-framework-res (+ unzip) when missing (needs root),
#  2. unpacks each AAR; its classes.jar (+ libs/*.jar) goes to <builddir>/classes,
#  3. patches AAR resources for aapt 1 (aapt2-only syntax),
#  4. runs aapt once over the app's res + every AAR's res -> <builddir>/resources.ap_
#     (for Robolectric) and generated-sources/r/: R.java of the app package (and of the
#     optional extra app packages),
#  5. writes an R.java for every library package (its R.txt symbols, the app's ids).
# Does nothing when its inputs are unchanged since the last run.
# Usage: android-prep.sh <app basedir: has src/main/AndroidManifest.xml, res/, assets/>
#                        <builddir> [extra app R packages, colon-separated]
set -euo pipefail

BASE=$(cd "${1:?app basedir}" && pwd)
OUT=${2:?builddir}
EXTRA_APP_PKGS=${3:-}
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk   # Android 10 (API 29)
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
AARS=$OUT/aar              # copies made by maven-dependency-plugin
WORK=$OUT/aar-unpacked
CLASSES=$OUT/classes
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
SYMBOLS=$OUT/r-symbols     # aapt's R.txt of the app
EXTRACTED=$OUT/aar-extracted.txt
STAMP=$OUT/android-prep.stamp

log() { echo "[android-prep] $*"; }
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# ---- up to date? (AAR names+sizes, app manifest/res/assets, arguments, this script)
inputs=("$MANIFEST")
for p in "$RES" "$ASSETS"; do [ -d "$p" ] && inputs+=("$p"); done
HASH=$( {
  (cd "$AARS" && find . -name '*.aar' -printf '%p %s\n' | sort)
  find "${inputs[@]}" -type f -printf '%p %s %T@\n' | sort
  echo "$EXTRA_APP_PKGS"
  cat "$0" "$(dirname "$0")/Jetify.java"
} | sha1sum | cut -d' ' -f1 )
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$HASH" ] && [ -f "$APK" ] && [ -f "$CLASSES/.aar-classes" ]; then
  log "up to date"
  exit 0
fi
rm -f "$STAMP"

# ---- 1. tools
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    log "installing aapt android-framework-res unzip (apt-get)"
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq >/dev/null
    apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip >/dev/null
  else
    echo "[android-prep] missing tools: sudo apt-get install aapt android-framework-res unzip" >&2
    exit 1
  fi
fi

# ---- 2. unpack AARs; their classes into <builddir>/classes
# (first remove what the previous run extracted: classes of a dropped/updated AAR must not linger)
if [ -f "$EXTRACTED" ] && [ -d "$CLASSES" ]; then (cd "$CLASSES" && xargs -r -d '\n' rm -f -- < "$EXTRACTED"); fi
: > "$EXTRACTED"
rm -rf "$WORK" "$GEN"
mkdir -p "$WORK" "$GEN" "$SYMBOLS" "$CLASSES"
for aar in "$AARS"/*.aar; do
  [ -e "$aar" ] || continue
  d=$WORK/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  # AARs built on the old support library: their class references mapped to AndroidX
  case $(basename "$aar") in io.github.scwang90.*|com.alibaba.arouter-api-*)
    java -cp "${JETIFY_CP:?asm class path}" "$(dirname "$0")/Jetify.java" "$d/classes.jar" ;;
  esac
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    names=$(unzip -Z1 "$jar")
    excl=(); grep -qx 'META-INF/MANIFEST.MF' <<<"$names" && excl=(-x 'META-INF/MANIFEST.MF')
    unzip -q -o "$jar" -d "$CLASSES" "${excl[@]}"
    { grep -v -e '/$' -e '^META-INF/MANIFEST.MF$' <<<"$names" || true; } >> "$EXTRACTED"
  done
done
touch "$CLASSES/.aar-classes"

# ---- 3. make AAR resources digestible for aapt 1
#  <id name="x"/> (aapt2 shorthand)                   -> <item type="id" name="x"/>
#  <attr name="android:foo" format="..."/> in a declare-styleable (re-defines a framework attr) -> no format
#  "@id/x" forward references in layouts etc.          -> "@+id/x"
find "$WORK" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
find "$WORK" -path '*/res/*' -name '*.xml' ! -path '*/res/values*' -print0 \
  | xargs -0 -r sed -i 's#"@id/#"@+id/#g'

# ---- 4. aapt. -S order is priority (first wins): the app, then libraries by R.txt size,
# largest first (a library's R.txt includes its dependencies' symbols: dependents come first).
APP_PKG=$(manifest_package "$MANIFEST")
RES_ARGS=()
[ -d "$RES" ] && RES_ARGS+=(-S "$RES")
LIBS=()   # AARs whose R.txt is not empty: their code references an R class
while read -r n d; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  [ "$n" -gt 0 ] && LIBS+=("$d")
done < <(for d in "$WORK"/*/; do d=${d%/}; echo "$(cat "$d/R.txt" 2>/dev/null | wc -l) $d"; done \
         | sort -k1,1nr -k2)
OPT_ARGS=()
[ -d "$ASSETS" ] && OPT_ARGS+=(-A "$ASSETS")
[ -n "$EXTRA_APP_PKGS" ] && OPT_ARGS+=(--extra-packages "$EXTRA_APP_PKGS")

log "aapt: $((${#RES_ARGS[@]} / 2)) res dirs"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${OPT_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" -F "$APK" --output-text-symbols "$SYMBOLS"

# ---- 5. R for each library package: the symbols of its R.txt with the app's final values
# (as the Android Gradle plugin does; aapt --extra-packages would copy the whole app R
# into every library package: ~10x more to compile).
declare -A PKG_RTXT=()
for d in "${LIBS[@]}"; do
  pkg=$(manifest_package "$d/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKG_RTXT[$pkg]+="$d/R.txt "; fi
done
for pkg in "${!PKG_RTXT[@]}"; do
  mkdir -p "$GEN/${pkg//.//}"
  # shellcheck disable=SC2086   # R.txt paths under the build dir (no spaces)
  sort -u ${PKG_RTXT[$pkg]} | awk -v pkg="$pkg" '
    FNR == NR {                          # app R.txt: <type> <kind> <name> <value...>
      key = $2 " " $3; typ[key] = $1
      v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v
      next
    }
    {
      key = $2 " " $3
      if (!(key in val)) { missing++; next }   # symbol of an older version of a dependency
      kinds[$2] = 1
      body[$2] = body[$2] "    public static final " typ[key] " " $3 " = " val[key] ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n  private R() {}\n", pkg
      for (k in kinds) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", k, k, body[k]
      print "}"
      if (missing) printf "[android-prep] %s: skipped %d R.txt symbols the app does not have\n", pkg, missing > "/dev/stderr"
    }' "$SYMBOLS/R.txt" - > "$GEN/${pkg//.//}/R.java"
done
log "R classes: $APP_PKG ${EXTRA_APP_PKGS//:/ } + ${#PKG_RTXT[@]} library packages"

echo "$HASH" > "$STAMP"
log "done: $APK"
