#!/usr/bin/env bash
# Developer aid: compiles the given test classes (and all they reference) into a private folder
# and runs them with JUnit under Robolectric, without touching Maven's target/classes. The R
# classes and resource package are copied under the lock, so a parallel build can't shift them.
#   tools/test.sh src/test/java/com/bm/nesipetsin/.../SomeTest.java [more test files]
cd "$(dirname "$0")/.."
mkdir -p target
out=$(mktemp -d /tmp/apptest.XXXX)
( flock 9; ./build.sh prepare >target/prepare.log 2>&1 || { echo "aapt/prepare failed (old R kept):"; tail -15 target/prepare.log; }
  cp target/app.ap_ "$out/app.ap_"; cp -r target/generated-sources/r "$out/r" ) 9>target/.lock
mkdir -p "$out/cfg/com/android/tools" "$out/classes"
printf 'android_resource_apk=%s/app.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_custom_package=com.bm.nesipetsin\n' \
  "$out" "$PWD" > "$out/cfg/com/android/tools/test_config.properties"
cp=target/classes:$(ls target/deps/*.jar | paste -sd: -)
javac --release 17 -nowarn -Xmaxerrs 500 -Xprefer:source -encoding UTF-8 -proc:none -d "$out/classes" -cp "$cp" \
  -sourcepath src/main/java:stubs/libs:$out/r:src/test/java:stubs/backend "$@" \
  $(find src/main/java stubs/libs "$out/r" -name '*.java' -not -path 'src/main/java/androidx/*') || { rm -rf "$out"; exit 1; }
# The first commit's lifecycle-runtime R$id, compiled by itself (javac skips it beside a built R).
javac --release 17 -nowarn -proc:none -d "$out/classes" -cp "$out/classes:$cp" $(find src/main/java/androidx/lifecycle -name '*.java')
classes=$(for f in "$@"; do f=${f#src/test/java/}; f=${f#stubs/backend/}; f=${f%.java}; echo "${f//\//.}"; done)
tls=stubs/backend/tls
java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=$tls/hosts \
  -Djavax.net.ssl.trustStore=$tls/trust.jks -Djavax.net.ssl.trustStorePassword=backend -cp "$out/classes:src/test/resources:$out/cfg:$cp" org.junit.runner.JUnitCore $classes
rc=$?; rm -rf "$out"; exit $rc
