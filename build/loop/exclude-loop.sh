#!/bin/bash
# Usage (from the project root): bash build/loop/exclude-loop.sh
# Needs target/libclasses.txt: the class names of all libraries (see closure.py).
# compile; add files with compile errors to build/excludes.txt; repeat until the build is green.
# Also pre-excludes Java files importing classes that exist nowhere (python3 build/loop/closure.py).
cd "${1:-$PWD}"
mkdir -p target
if [ ! -f target/libclasses.txt ]; then
  # the class names of every library (AAR classes unpacked by the initialize phase, and the jars)
  mvn -B -o -q initialize dependency:build-classpath -Dmdep.outputFile=target/cp.txt
  { (cd target/classes && find . -name '*.class' | sed 's|^\./||; s|\.class$||; s|/|.|g; s|\$.*||')
    for j in $(tr ':' '\n' < target/cp.txt); do unzip -Z1 "$j" 2>/dev/null | grep '\.class$' | sed 's|\.class$||; s|/|.|g; s|\$.*||'; done
  } | sort -u > target/libclasses.txt
fi
for i in $(seq 1 30); do
  python3 build/loop/closure.py "$PWD"; rm -rf target/classes  # no stale classes of excluded files
  mvn -B -o compile > target/loop-build.txt 2>&1
  if grep -q 'BUILD SUCCESS' target/loop-build.txt; then echo "iter $i: SUCCESS"; break; fi
  grep -oE '^\[ERROR\] [^ ]*/target/filtered-src/[^ :]+\.(kt|java)' target/loop-build.txt | sed 's|.*/target/filtered-src/||' | sort -u > target/loop-bad.txt
  n=$(wc -l < target/loop-bad.txt)
  echo "iter $i: $n failing files:"; cat target/loop-bad.txt | head -50
  if [ "$n" = 0 ] && grep -q NoSuchElementException target/loop-build.txt; then
    # Kotlin backend crash: a Java class whose supertype is missing; exclude such Java files
    python3 build/loop/supercheck.py "$PWD/target/filtered-src" > target/loop-super.txt
    echo "supercheck: $(wc -l < target/loop-super.txt) files"; cat target/loop-super.txt >> build/excludes.txt; continue
  fi
  if [ "$n" = 0 ]; then grep -E 'ERROR' target/loop-build.txt | head -20; break; fi
  cat target/loop-bad.txt >> build/excludes.txt
  cp target/loop-build.txt target/loop-build-$i.txt
done
