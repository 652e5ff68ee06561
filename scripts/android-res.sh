# Unpacks the AARs, makes the R classes with Debian's aapt and packs target/resources.ap_ for Robolectric.
set -euo pipefail; mode=$1; T=target; FW=/usr/share/android-framework-res/framework-res.apk
unjar() { if [ -f "$1" ] && [ "$(stat -c %s "$1")" -gt 22 ]; then unzip -qqo "$1" -d "$2"
  rm -f "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA; fi; }
for a in $T/aars/$mode/*.aar; do
  if [ ! -f "$a" ]; then continue; fi
  d=$T/aar/$mode/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qqo "$a" -d "$d"
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
done
if [ "$mode" = test ]; then mkdir -p $T/aar-test-classes
  for j in $T/aar/test/*/classes.jar $T/aar/test/*/libs/*.jar; do unjar "$j" $T/aar-test-classes; done; exit 0; fi
mkdir -p $T/classes $T/generated-sources/aapt
for j in $T/aar/main/*/classes.jar $T/aar/main/*/libs/*.jar; do unjar "$j" $T/classes; done
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
S=(-S src/main/res); A=(); P=()
if [ -d src/main/assets ]; then A+=(-A src/main/assets); fi
for d in $T/aar/main/*/; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then S+=(-S "$d/res"); fi
  if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then A+=(-A "$d/assets"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then P+=("$p"); fi
done
P+=(com.ralrivel.smartstudy.common com.tornelor.android.permissions com.ralrivel.umengshare net.ralrivel.aedu.ui)
extra=$(printf '%s\n' "${P[@]}" | sort -u | grep -vx "$app" | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" "${A[@]}" \
  -I "$FW" -J $T/generated-sources/aapt --extra-packages "$extra" -F $T/resources.ap_
