#!/usr/bin/env bash
# The start command: builds the app (resources with aapt, then javac for the app, the stand-ins,
# the backend's replacement and the launcher, into target/start), starts the backend on
# 127.0.0.1, launches activity.HomeActivity under Robolectric as a device would, prints the
# screen's visible texts and writes a PNG of it (native graphics).   ./start.sh [png path]
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
( flock 9; ./build.sh prepare >target/prepare.log 2>&1 || { tail -15 target/prepare.log; exit 1; } ) 9>target/.lock
cp=target/classes:$(ls target/deps/*.jar | paste -sd: -)
out=target/start
rm -rf "$out"; mkdir -p "$out"
javac --release 17 -nowarn -Xmaxerrs 100 -Xprefer:source -encoding UTF-8 -proc:none -d "$out" -cp "$cp" \
  -sourcepath src/main/java:stubs/libs:target/generated-sources/r:src/test/java:stubs/backend \
  $(find src/main/java stubs/libs stubs/backend target/generated-sources/r -name '*.java' \
    -not -path 'src/main/java/androidx/recyclerview/*' -not -path 'src/main/java/androidx/swiperefreshlayout/*') \
  src/test/java/com/bm/nesipetsin/AppTestBase.java src/test/java/com/bm/nesipetsin/StartApp.java
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Drobolectric.graphicsMode=NATIVE \
  -Dstart.png="${1:-target/home.png}" \
  -cp "$out:src/test/resources:target/test-config:$cp" com.bm.nesipetsin.StartApp
