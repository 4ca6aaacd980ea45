#!/usr/bin/env bash
# Builds the app: unpacks the AARs' classes into target/classes, links the app's and the
# libraries' resources with Debian's aapt into R classes and target/app.ap_ (which Robolectric
# reads), then runs Maven.   ./build.sh [test|compile|prepare] [extra mvn args]
set -euo pipefail
cd "$(dirname "$0")"
goal="${1:-test}"; shift || true
MVN="mvn -B -q"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

stamp=target/.prepared-$(sed -n '/<dependencies>/,/<\/dependencies>/p' pom.xml | sha1sum | cut -c1-12)
if [ ! -f "$stamp" ]; then
  rm -rf target/deps target/aars target/.prepared-*
  $MVN dependency:copy-dependencies -DoutputDirectory=target/deps -DincludeScope=test
  mkdir -p target/classes target/aars
  for aar in target/deps/*.aar; do
    name=$(basename "$aar" .aar); dir=target/aars/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/MANIFEST.MF' -d target/classes 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name=.../> nor a format on an android: attr in a styleable,
      # and wants @+id/ where material's layouts name an id first.
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      if [[ "$name" == material-* ]]; then
        find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    fi
  done
  touch "$stamp"
fi

# Resources -> R.java and target/app.ap_ (again only when the resources or the manifest changed)
reshash=$(find src/main/res src/main/AndroidManifest.xml -type f -print0 | sort -z | xargs -0 sha1sum | sha1sum | cut -c1-12)
if [ ! -f "target/.res-$reshash" ] || [ ! -f target/app.ap_ ]; then
gen=target/r.tmp.$$; rm -rf "$gen"; mkdir -p "$gen"
libres=(); pkgs=()
for dir in target/aars/*; do
  [ -d "$dir/res" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  libres+=(-S "$dir/res")
  pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" -M src/main/AndroidManifest.xml \
  -S src/main/res "${libres[@]}" --extra-packages "$extra" \
  -J "$gen" -F target/app.ap_.tmp.$$
# The first commit holds lifecycle-runtime's R$id as a class of its own (src/main/java/androidx/..):
# that inner class leaves the generated R, so that it is defined once. (Its recyclerview and
# swiperefreshlayout R parts stay out of the build: the generated R holds them with aapt's ids.)
for held in src/main/java/androidx/lifecycle/*/R\$*.java; do
  [ -f "$held" ] || continue
  rel=${held#src/main/java/}; part=${rel##*R\$}; part=${part%.java}
  python3 - "$gen/${rel%%R\$*}R.java" "$part" <<'PY'
import re, sys
path, part = sys.argv[1], sys.argv[2]
src = open(path).read()
start = src.index('public static final class %s {' % part)
depth, i = 0, src.index('{', start)
while True:
    depth += {'{': 1, '}': -1}.get(src[i], 0)
    if depth == 0: break
    i += 1
open(path, 'w').write(src[:start] + src[i + 1:])
PY
done
rm -rf target/generated-sources/r; mkdir -p target/generated-sources; mv "$gen" target/generated-sources/r
mv target/app.ap_.tmp.$$ target/app.ap_
rm -f target/.res-*; touch "target/.res-$reshash"
fi

mkdir -p target/test-config/com/android/tools
cat > target/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bm.nesipetsin
PROPS

case "$goal" in
  prepare) ;;
  compile) $MVN compile "$@" ;;
  *) mvn -B "$goal" "$@" ;;
esac
