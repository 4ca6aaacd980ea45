#!/usr/bin/env bash
# Developer aid: compiles the given test classes (and all they reference) into a private folder
# and runs them with JUnit under Robolectric, without touching Maven's target/classes.
#   tools/test.sh src/test/java/com/bm/nesipetsin/.../SomeTest.java [more test files]
cd "$(dirname "$0")/.."
mkdir -p target
( flock 9; ./build.sh prepare >target/prepare.log 2>&1 || { echo "aapt/prepare failed (old R kept):"; tail -15 target/prepare.log; } ) 9>target/.lock
cp=target/classes:$(ls target/deps/*.jar | paste -sd: -)
out=$(mktemp -d /tmp/apptest.XXXX)
javac --release 17 -nowarn -Xmaxerrs 500 -Xprefer:source -encoding UTF-8 -proc:none -d "$out" -cp "$cp" \
  -sourcepath src/main/java:stubs/libs:target/generated-sources/r:src/test/java:stubs/backend "$@" \
  $(find src/main/java/androidx -name '*.java') || { rm -rf "$out"; exit 1; }
classes=$(for f in "$@"; do f=${f#src/test/java/}; f=${f#stubs/backend/}; f=${f%.java}; echo "${f//\//.}"; done)
java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -cp "$out:src/test/resources:target/test-config:$cp" org.junit.runner.JUnitCore $classes
rc=$?; rm -rf "$out"; exit $rc
