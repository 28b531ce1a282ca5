#!/usr/bin/env bash
# Gathers the sources the app module compiles: src/main/java and stubs/.
# Usage: collect-sources.sh <repo root> <output dir>
set -euo pipefail
ROOT=$(cd "${1:?repo root}" && pwd)
OUT=${2:?output dir}
rm -rf "$OUT"; mkdir -p "$OUT"
(cd "$ROOT/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
  | tar -cf - -T -) | tar -C "$OUT" -xf -
# stubs/<thing>/<package path>/X: each <thing> folder is a source root (Kotlin finds Java by package path)
for d in "$ROOT"/stubs/*/; do
  [ -d "$d" ] && (cd "$d" && find . -type f \( -name '*.kt' -o -name '*.java' \) | tar -cf - -T -) | tar -C "$OUT" -xf -
done
# stubs/**/*.proto: stand-in message schemas; protoc (Debian's protobuf-compiler) writes their Java classes
protos=$(find "$ROOT"/stubs -name '*.proto' | sort)
if [ -n "$protos" ]; then
  if ! command -v protoc >/dev/null && [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    apt-get update -qq >/dev/null && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends protobuf-compiler >/dev/null
  fi
  for p in $protos; do protoc -I "$(dirname "$p")" --java_out="$OUT" "$p"; done
fi
# the face API stand-in (stubs/backend) reads OpenCV's frontal-face cascade from Debian's opencv-data
if [ ! -f /usr/share/opencv4/haarcascades/haarcascade_frontalface_default.xml ] && [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
  apt-get update -qq >/dev/null && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends opencv-data >/dev/null
fi
echo "[collect-sources] $(find "$OUT" -type f | wc -l) files"
