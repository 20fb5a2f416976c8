#!/bin/bash
# Compiles every source file (an empty exclusion list) and counts the Kotlin errors per file, for the files listed
# in the file given as $1 (paths like src/main/java/...), or for all. The log stays in target/errors-all.log.
cd "$(dirname "$0")/.."
: > target/empty-excluded.txt 2>/dev/null || { mkdir -p target; : > target/empty-excluded.txt; }
mvn -q -o compile -Dbuild.excluded=target/empty-excluded.txt > target/errors-all.log 2>&1
grep -oE '[^ ]*/target/java-src/[^: ]+\.(kt|java)' target/errors-all.log | sed -E 's#^(file://)?.*/target/java-src/#src/main/java/#' | sort | uniq -c | sort -rn > target/errors-per-file.txt
if [ -n "$1" ]; then grep -F -f "$1" target/errors-per-file.txt; else cat target/errors-per-file.txt; fi | awk '{n+=$1; f++; print} END {print f" files, "n" errors"}'
# the first commit's lines that still stand: at least 90 % must (../shared/limits); each changed line counts
[ -x ../shared/limits ] && ../shared/limits | grep -E "first-commit|LIMIT"
