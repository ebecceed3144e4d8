#!/bin/bash
# Usage: prepare-aars.sh <target-dir> <aar-dir> <classes-dir> [<skip-dir>]
#   AARs also present in <skip-dir> are skipped (test-only AARs = all test-scope AARs minus the main ones)
# Input : <aar-dir>/*.aar  (copied by maven-dependency-plugin copy-dependencies, includeTypes=aar)
# Output: classes.jar + libs/*.jar of every AAR unpacked into <classes-dir> (target/classes or target/test-classes)
#         <target>/aar/exploded/<name>/  unpacked AARs (res/, AndroidManifest.xml ...)
#         <target>/aar/res-dirs.txt      one line per AAR with a non-empty res/   (appended)
#         <target>/aar/packages.txt      one manifest package per line            (appended)
set -euo pipefail
T="$1"; AARS="$2"; CLASSES="$3"; SKIP="${4:-}"
OUT="$T/aar"
mkdir -p "$OUT/exploded" "$CLASSES"
touch "$OUT/res-dirs.txt" "$OUT/packages.txt"
n=0
for aar in "$AARS"/*.aar; do
  [ -f "$aar" ] || continue
  [ -n "$SKIP" ] && [ -f "$SKIP/$(basename "$aar")" ] && continue
  n=$((n+1))
  name=$(basename "$aar" .aar)
  d="$OUT/exploded/$name"
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # keeps META-INF/*.kotlin_module (kotlinc needs them for top-level functions)
    unzip -qq -o "$j" -d "$CLASSES" || [ $? -eq 1 ]  # 1 = warnings only (an empty classes.jar)
  done
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && echo "$p" >> "$OUT/packages.txt"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    echo "$d/res" >> "$OUT/res-dirs.txt"
  fi
done
rm -rf "$CLASSES/META-INF/MANIFEST.MF" "$CLASSES/module-info.class" "$CLASSES/META-INF/versions"
echo "prepare-aars: $n AARs from $AARS unpacked into $CLASSES"
