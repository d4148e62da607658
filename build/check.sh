#!/usr/bin/env bash
# Developer check without Maven: compiles the given .java files and whatever they reference
# (from stubs/java, src/main/java and the generated R classes) into a throw-away folder.
# Needs one `mvn -B compile` (or `mvn dependency:build-classpath -Dmdep.outputFile=target/classpath.txt`) first.
# Usage: build/check.sh [--r] File.java ...     --r first remakes R.java from src/main/res with aapt.
cd "$(dirname "$0")/.." || exit 1
if [ "$1" = "--r" ]; then shift; bash build/r.sh || exit 1; fi
out=$(mktemp -d)
javac -nowarn -encoding UTF-8 -Xmaxerrs 1000 -d "$out" -cp "$(cat target/classpath.txt):target/classes" \
  -sourcepath stubs/java:src/main/java:target/generated-sources/r:target/generated-sources/aar-r -implicit:class "$@"
rc=$?; rm -rf "$out"; exit $rc
