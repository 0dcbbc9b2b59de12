#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources), after the AARs are copied to target/aar:
# 1. target/src = src/main/java less the files in README.md's "Left out" list (the one list, `- `path`: reason`),
#    plus stubs/main (stand-ins for outside code that is not served here);
# 2. every AAR's classes.jar and libs/*.jar are unzipped into target/classes (compile and test class paths);
# 3. Debian's aapt links src/main/res with the AARs' res/ (their -v31 and later folders left out, material's
#    <macro>s replaced by their values) into R.java for the app and each library package, and the resource
#    apk that Robolectric reads (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk

# no class of a left-out file may stay from an earlier build
rm -rf "$t/src" "$t/classes/unnamed" "$t/classes/com/jaltelin" "$t/classes/com/michaelflisar" && mkdir -p "$t/src" "$t/classes" "$t/test-classes/com/android/tools"
cp -r src/main/java/. "$t/src/"
[ -d stubs/main ] && cp -r stubs/main/. "$t/src/"
sed -n '/^## Left out/,/^## /p' README.md | sed -n 's/^- `src\/main\/java\/\([^`]*\)`.*/\1/p' |
  while read -r f; do rm -f "$t/src/$f"; done

stamp="$t/aar/.unzipped"
if [ ! -e "$stamp" ] || [ pom.xml -nt "$stamp" ]; then
  for aar in "$t"/aar/*.aar; do
    rm -rf "${aar%.aar}" && unzip -qo "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "${aar%.aar}" 2>/dev/null || true
  done
  for jar in "$t"/aar/*/classes.jar "$t"/aar/*/libs/*.jar; do
    unzip -qo "$jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF' >/dev/null
  done
  rm -rf "$t/lib-res"
  for res in "$t"/aar/*/res; do
    lib=$(basename "$(dirname "$res")")
    mkdir -p "$t/lib-res/$lib"
    for d in "$res"/*; do
      case "$(basename "$d")" in *-v3[1-9]*|*-v[4-9][0-9]*) continue ;; esac
      cp -r "$d" "$t/lib-res/$lib/"
    done
  done
  # aapt of Android 10 knows no <macro> (each @macro/name gets the macro's value) and no <id> tag, and
  # takes no format on a framework attr that a styleable names again, nor an id before it is made, nor a fraction as a dimen, nor
  # android:lStar (API 31)
  perl -0777 -i -pe '
    BEGIN { for my $f (glob("target/lib-res/*/values/*.xml")) { open my $h, "<", $f; local $/; my $x = <$h>;
      while ($x =~ m{<macro name="([^"]+)">([^<]*)</macro>}g) { $m{$1} = $2 } } }
    1 while s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;
    s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
    s{<id name=}{<item type="id" name=}g;
    s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
    s{"\@id/}{"\@+id/}g;
    s{\s*<attr name="android:lStar"/>|\s+android:lStar="[^"]*"}{}g;
    s{<dimen name="([^"]+)">([\d.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  ' $(grep -rlE --include='*.xml' -e '<macro|@macro/|<id |android:|"@id/|%</dimen>' "$t/lib-res" || true)
  touch "$stamp"
fi

packages=$(for m in "$t"/aar/*/AndroidManifest.xml; do
  if [ -d "$(dirname "$m")/res" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; fi
done | sort -u | paste -sd: -)
args=()
for d in "$t"/lib-res/*; do args+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$framework" --extra-packages "$packages" -J "$t/src" -F "$t/resources.ap_"
# android:lStar (API 31) was left out of the link, but androidx.core's ColorStateListInflaterCompat reads
# R.styleable.ColorStateListItem_android_lStar (NoSuchFieldError on every Material widget): give it back its
# index in the attr array (ids stay sorted) for the SDK 35 runtime
for r in $(grep -rl 'ColorStateListItem = {' "$t/src"); do
  perl -0777 -i -pe 's/(ColorStateListItem = \{\s*0x010101a5, 0x0101031f,)/$1 0x0101063f,/;
    s/(ColorStateListItem_alpha = )2;/${1}3;/; s/(ColorStateListItem_lStar = )3;/${1}4;/;
    s/(int ColorStateListItem_android_alpha = 1;)/$1\n        public static final int ColorStateListItem_android_lStar = 2;/' "$r"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.jaltelin.bluetooth_codec_converter
EOF
