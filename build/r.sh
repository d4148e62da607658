#!/usr/bin/env bash
# Makes rxh.shol.activity.R (target/generated-sources/r) and target/resources.ap_ from src/main/res with Debian's aapt.
cd "$(dirname "$0")/.." || exit 1
mkdir -p target/generated-sources/r
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ || exit 1
# the first commit holds rxh/shol/activity/Manifest.java itself
rm -f target/generated-sources/r/rxh/shol/activity/Manifest.java
