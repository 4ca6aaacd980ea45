#!/usr/bin/env bash
# Developer aid: compiles the given .java files (and the sources they reference) with javac
# against the libraries and the generated R, without Maven.  tools/check.sh File.java...
cd "$(dirname "$0")/.."
mkdir -p target
( flock 9; ./build.sh prepare >target/prepare.log 2>&1 || { echo "aapt/prepare failed (old R kept):"; tail -15 target/prepare.log; } ) 9>target/.lock
cp=target/classes:$(ls target/deps/*.jar | paste -sd: -)
out=$(mktemp -d)
javac --release 17 -nowarn -Xmaxerrs 2000 -encoding UTF-8 -proc:none -d "$out" -cp "$cp" \
  -sourcepath src/main/java:stubs/libs:target/generated-sources/r:src/test/java:stubs/backend "$@"
rc=$?; rm -rf "$out"; exit $rc
