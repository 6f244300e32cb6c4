#!/bin/bash
# Starts the program: builds it when needed, writes the Equinox configuration for the bundles in
# runtime/target/run/plugins, and launches the workbench.  Extra arguments go to the launcher.
# PRODUCT names the product descriptor to start with (default: standard; see runtime/target/run/products).
# Under Xvfb:  Xvfb :99 -screen 0 1280x900x24 &  DISPLAY=:99 ./run.sh
set -e
cd "$(dirname "$0")"
RUN="$PWD/runtime/target/run"
if [ ! -d "$RUN/plugins" ] || [ "${BUILD:-}" = 1 ]; then
  mvn -B -q -DskipTests install
fi
rm -rf "$RUN/configuration"; mkdir -p "$RUN/configuration"
bundles=""
for jar in "$RUN"/plugins/*.jar; do
  name=$(basename "$jar")
  case "$name" in
    org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) opt="@2:start" ;;
    org.eclipse.core.runtime-*) opt="@start" ;;
    *) opt="" ;;
  esac
  # bundles that must run unpacked (Eclipse-BundleShape: dir) are used from a folder
  if python3 -c "import sys,zipfile; sys.exit(0 if b'Eclipse-BundleShape: dir' in zipfile.ZipFile(sys.argv[1]).read('META-INF/MANIFEST.MF') else 1)" "$jar"; then
    dir="$RUN/unpacked/${name%.jar}"
    rm -rf "$dir"; python3 -m zipfile -e "$jar" "$dir"
    jar="$dir/"
  fi
  bundles="$bundles${bundles:+,}reference:file:$jar$opt"
done
for jar in "$RUN"/products/com.teldenex.product.${PRODUCT:-standard}-*.jar; do
  bundles="$bundles,reference:file:$jar"
done
cat > "$RUN/configuration/config.ini" <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.ignoreApp=false
osgi.clean=true
INI
# the VM arguments of the launcher settings (the lines after -vmargs), as a native launcher takes them
mapfile -t vmargs < <(sed -e '0,/^-vmargs$/d' -e '/^$/d' "$RUN/teldenex.ini")
exec java "${vmargs[@]}" -Dosgi.framework=file:$(ls "$RUN"/plugins/org.eclipse.osgi-*.jar) \
  -jar "$(ls "$RUN"/plugins/org.eclipse.equinox.launcher-*.jar)" \
  -configuration "$RUN/configuration" -data "${DATA:-$HOME/.teldenex/workspace}" \
  -nosplash -consoleLog -application com.teldenex.rcp.simulations.application "$@"
