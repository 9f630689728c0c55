#!/usr/bin/env bash
# Unpacks the AARs that the dependency plugin copied, makes their resources readable by Debian's
# aapt (v1), links them with the app's resources into R classes and a resources package, and puts
# the classes of their classes.jar files into the output folder, which every class path holds.
# Usage: link-resources.sh <aar dir> <R source dir> <resources package> <classes dir>
set -euo pipefail
aar_dir=$1 r_dir=$2 res_apk=$3 classes=$4
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "aapt and $framework are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

res_args=() packages=()
mkdir -p "$classes"
for aar in "$aar_dir"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] || continue
  find "$dir/res" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"#\1#g' \
    -e 's#(<attr[^>]*)format="[^"]*"(\s+name="android:[^"]*")#\1\2#g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$dir/res")
done
rm -f "$classes/META-INF/MANIFEST.MF"

# R classes for the face SDK packages that the code imports, beside the libraries' own.
packages+=(br.com.dalterio.facesdk facecapture)
rm -rf "$r_dir"; mkdir -p "$r_dir"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res_args[@]}" -I "$framework" -J "$r_dir" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$res_apk"
