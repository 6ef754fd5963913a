#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the AARs
# to target/aars/{main,test}.   build-res.sh BASEDIR BUILDDIR
# - main AARs: classes.jar (+ libs/*.jar) -> target/classes; res/ -> one more aapt -S; the AAR's
#   manifest package -> one more --extra-packages entry (AARs ship no R classes)
# - test AARs (androidx.test:monitor etc., from Robolectric): classes -> target/test-classes
# - one aapt (v1) call: R.java for com.quavilia and every extra package into
#   target/generated-sources/aapt, and the resource apk target/resources.ap_ for Robolectric
set -euo pipefail
base=$1
out=$2
aapt=${AAPT:-aapt}
jar=${JAR:-jar}
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
gen=$out/generated-sources/aapt

rm -rf "$gen" "$out/aars/unpacked"
mkdir -p "$gen" "$out/classes" "$out/test-classes"

# unpack AAR_FILE DEST_CLASSES -> prints the unpacked AAR directory
unpack() {
  local dir=$out/aars/unpacked/$(basename "$1" .aar) j
  mkdir -p "$dir"
  (cd "$dir" && "$jar" xf "$1")
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$2" && "$jar" xf "$j"); fi
  done
  echo "$dir"
}

res_args=(-S "$base/src/main/res")
pkgs=()
if [ -n "${EXTRA_R_PACKAGES:-}" ]; then IFS=: read -r -a pkgs <<<"$EXTRA_R_PACKAGES"; fi

for aar in "$out"/aars/main/*.aar; do
  [ -f "$aar" ] || continue
  dir=$(unpack "$aar" "$out/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
done
for aar in "$out"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$out/test-classes" >/dev/null
done
rm -rf "$out/classes/META-INF/MANIFEST.MF" "$out/test-classes/META-INF/MANIFEST.MF"

# aapt (v1) aborts with "First type is not attr!" unless type id 0x01 is attr or unused. public.xml
# pins attr to 0x04, so every type it does not pin gets a one-entry <public-padding> at the lowest
# free type id from 0x02 up (0x01 stays empty).
pins=$out/generated-res/type-pins
mkdir -p "$pins/values"
declare -A used=()
while IFS=' ' read -r t id; do used[$t]=$id; done < <(
  cat "$base"/src/main/res/values*/*.xml 2>/dev/null | tr '\n' ' ' | grep -o '<public [^>]*>' |
  sed -n 's/.*type="\([a-z-]*\)".*id="0x7f\(..\).*/\1 \2/p; s/.*id="0x7f\(..\).*type="\([a-z-]*\)".*/\2 \1/p')
{
  echo '<resources>'
  next=2
  for t in anim animator array attr bool color dimen drawable font fraction id integer interpolator \
           layout menu mipmap plurals raw string style transition xml; do
    [ -n "${used[$t]:-}" ] && continue
    while printf '%s\n' "${used[@]}" | grep -qix "$(printf '%02x' $next)"; do next=$((next + 1)); done
    printf '  <public-padding type="%s" name="aapt_type_pin_%s_" start="0x7f%02x0000" end="0x7f%02x0000"/>\n' \
      "$t" "$t" $next $next
    used[$t]=$(printf '%02x' $next)
  done
  echo '</resources>'
} > "$pins/values/aapt_type_pins.xml"
res_args+=(-S "$pins")

extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd: -)

"$aapt" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"
