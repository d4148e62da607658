#!/usr/bin/env bash
# For each AAR that Maven copied: unpacks its classes.jar into the class output folder, and makes
# its R class from R.txt (non-final fields) as Java source, so that the AAR's classes load.
set -e
src=$(readlink -f "$1"); out=$(readlink -m "$2"); classes=$(readlink -m "$3")
mkdir -p "$out" "$classes"
for aar in "$src"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar" classes.jar R.txt AndroidManifest.xml 2>/dev/null || true)
  fi
  [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || continue
  file="$out/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$file")"
  sort -k2,2 -s "$dir/R.txt" | awk -v pkg="$pkg" '
    BEGIN { print "package " pkg ";\npublic final class R {"; cur = "" }
    {
      if ($2 != cur) { if (cur != "") print "  }"; cur = $2; print "  public static final class " cur " {" }
      if ($1 == "int[]") { v = ""; for (i = 4; i <= NF; i++) v = v " " $i; print "    public static int[] " $3 " =" v ";" }
      else print "    public static int " $3 " = " $4 ";"
    }
    END { if (cur != "") print "  }"; print "}" }' > "$file"
done
