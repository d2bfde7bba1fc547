#!/usr/bin/env bash
# Gathers what the compilers build: src/main/java and stubs/ (the stand-ins), less the files that
# excluded-sources.txt names (left out of the build until they compile; the README says why),
# copied into target/app-sources, the one source root of the Kotlin and Java compilers; likewise
# src/test/java into target/test-sources.
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}"
rm -rf "$BUILD_DIR/app-sources" "$BUILD_DIR/test-sources"
declare -A skip=()
if [ -f "$BASEDIR/excluded-sources.txt" ]; then
  while read -r line; do [ -n "$line" ] && skip[$line]=1; done \
    < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASEDIR/excluded-sources.txt")
fi
n=0; left=0
for root in src/main/java stubs src/test/java; do
  OUT=$BUILD_DIR/app-sources; [ "$root" = src/test/java ] && OUT=$BUILD_DIR/test-sources
  [ -d "$BASEDIR/$root" ] || continue
  while IFS= read -r -d '' f; do
    rel=${f#"$BASEDIR/"}
    if [ -n "${skip[$rel]:-}" ]; then left=$((left + 1)); continue; fi
    dest=$OUT/${rel#"$root/"}
    mkdir -p "$(dirname "$dest")"; cp "$f" "$dest"; n=$((n + 1))
  done < <(find "$BASEDIR/$root" -type f \( -name '*.kt' -o -name '*.java' \) -print0)
done
echo "select-sources: $n source files to compile, $left left out (excluded-sources.txt)"
