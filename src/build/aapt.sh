#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin wrote
# target/aar-main.txt and target/aar-test.txt (':'-separated .aar paths, class-path order).
#  0. link src/main/java, less the files that src/build/excluded.txt names (not yet in the
#     build), into target/src-main, the compile source root;
#  1. unpack every AAR to target/aar/<name>/; its classes.jar (+ libs/*.jar) into
#     target/classes (main AARs) or target/test-classes (test-only AARs), so that javac,
#     kotlinc and surefire all see them without further class-path tricks;
#  2. aapt (v1) over src/main/res + each AAR's res/ -> R.java for the app and every
#     library package that has R symbols, and the resources apk for Robolectric.
set -euo pipefail
BASE=${1:?basedir}; TARGET=${2:?build dir}; FRAMEWORK=${3:?framework-res.apk}; EXCLUDED=${4:-$BASE/src/build/excluded.txt}
APP_PKG=com.symera.hwsappandroid
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# 0. the sources in the build
SRC=$TARGET/src-main
rm -rf "$SRC"; mkdir -p "$SRC"
( cd "$BASE/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort ) \
  | { grep -v -x -F -f <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$EXCLUDED" | grep -v '^$'; echo /dev/null) || true; } \
  | while read -r f; do mkdir -p "$SRC/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$SRC/$f"; done
echo "sources: $(find "$SRC" -type l | wc -l) of $(find "$BASE/src/main/java" -type f | wc -l) files in the build"

AARDIR=$TARGET/aar
GEN=$TARGET/generated-sources/aapt
mkdir -p "$AARDIR" "$TARGET/classes" "$TARGET/test-classes" "$GEN"

# AAR resources are written for aapt2; patch the copies under target/aar for aapt v1:
#   res/*-v30.. dirs                       -> deleted (need API >= 30 framework attrs/colors)
#   android:x="@id/y" (forward reference, y declared later with @+id) -> "@+id/y"  (non-values xml)
#   <id name="x"/>                         -> <item type="id" name="x"/>      (lifecycle, savedstate)
#   <attr format="..." name="android:x"/>  -> <attr name="android:x"/>        (constraintlayout 2.1)
#   <dimen name="x">30%</dimen>            -> <item type="dimen" format="fraction" ...> (material 1.6)
patch_res() {
  [ -d "$1" ] || return 0
  # resources for API >= 30 cannot link against API 29 framework-res: drop them
  find "$1" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]\(-.*\)?' -exec rm -rf {} +
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#="@id/#="@+id/#g'
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
}

unpack() { # $1 = aar, $2 = class output dir; echoes the unpacked dir
  local aar=$1 out=$2 name d
  name=$(basename "$aar" .aar); d=$AARDIR/$name
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    patch_res "$d/res"
    # keep META-INF/*.kotlin_module: kotlinc needs them to find top-level functions (lifecycleScope...)
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    rm -f "$out/module-info.class" "$out/META-INF/MANIFEST.MF"
    # SmartRefreshLayout's classes: jetified once, after all its AARs are unpacked (below)
    case $name in refresh-*) touch "$TARGET/jetify.todo" ;; esac
    touch "$d/.done"
  fi
  echo "$d"
}

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
while read -r aar; do
  d=$(unpack "$aar" "$TARGET/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  fi
done < <(read_list "$TARGET/aar-main.txt")
# SmartRefreshLayout's served classes still name the old support library: point them at AndroidX
if [ -f "$TARGET/jetify.todo" ]; then
  java -cp "$(cat "$TARGET/asm-cp.txt")" "$BASE/src/build/Jetify.java" "$TARGET/classes" com/scwang
  rm "$TARGET/jetify.todo"
fi
while read -r aar; do
  unpack "$aar" "$TARGET/test-classes" >/dev/null
done < <(read_list "$TARGET/aar-test.txt")

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
# assets: src/main/assets + pdf.js's two scripts (unpacked by maven-dependency-plugin) under pdfjs/build/
rm -rf "$TARGET/assets"; mkdir -p "$TARGET/assets/pdfjs/build"
cp -r "$BASE/src/main/assets/." "$TARGET/assets/"
find "$TARGET/pdfjs-dist" -path '*/legacy/build/*.js' -exec cp {} "$TARGET/assets/pdfjs/build/" \;
ASSETS=(-A "$TARGET/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$TARGET/resources.ap_"
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG + ${#PKGS[@]} library packages -> $TARGET/resources.ap_"
