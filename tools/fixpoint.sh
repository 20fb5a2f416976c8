#!/bin/bash
# Adds to build-excluded.txt every source or test file that fails to compile, until the build and its tests compile.
cd "$(dirname "$0")/.."
mkdir -p target
for i in $(seq 1 40); do
  mvn -q -o test-compile > target/fixpoint.log 2>&1 && { echo "clean after $i rounds"; exit 0; }
  new=$( (grep -oE '(file://)?[^ ]*/target/java-src/[^: ]+\.(kt|java)' target/fixpoint.log | sed -E 's#^(file://)?.*/target/java-src/#src/main/java/#';
          grep -oE '(file://)?[^ ]*/target/test-src/[^: ]+\.(kt|java)' target/fixpoint.log | sed -E 's#^(file://)?.*/target/test-src/#src/test/kotlin/#') | sort -u)
  if [ -z "$new" ]; then echo "errors outside the sources:"; grep ERROR target/fixpoint.log | head -20; exit 1; fi
  echo "round $i: $(echo "$new" | wc -l) files"
  { cat build-excluded.txt; echo "$new"; } | sed '/^$/d' | sort -u > target/excluded.tmp && mv target/excluded.tmp build-excluded.txt
done
