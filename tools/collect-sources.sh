#!/usr/bin/env bash
# Gathers the sources the app module compiles: src/main/java and stubs/, less every
# first-commit file named in pending-sources.txt (files that don't compile yet).
# Usage: collect-sources.sh <repo root> <output dir>
set -euo pipefail
ROOT=$(cd "${1:?repo root}" && pwd)
OUT=${2:?output dir}
rm -rf "$OUT"; mkdir -p "$OUT"
skip=$(mktemp); trap 'rm -f "$skip"' EXIT
[ -f "$ROOT/pending-sources.txt" ] && grep -v -e '^#' -e '^$' "$ROOT/pending-sources.txt" | sed 's#^src/main/java/##' | sort -u > "$skip" || true
(cd "$ROOT/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
  | comm -23 - "$skip" | tar -cf - -T -) | tar -C "$OUT" -xf -
# stubs/<thing>/<package path>/X: each <thing> folder is a source root (Kotlin finds Java by package path)
for d in "$ROOT"/stubs/*/; do
  [ -d "$d" ] && (cd "$d" && find . -type f \( -name '*.kt' -o -name '*.java' \) | tar -cf - -T -) | tar -C "$OUT" -xf -
done
echo "[collect-sources] $(find "$OUT" -type f | wc -l) files ($(wc -l < "$skip") pending)"
