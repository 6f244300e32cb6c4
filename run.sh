#!/bin/bash
# Starts the program: builds it when needed, writes the Equinox configuration for the bundles in
# runtime/target/run/plugins (or, once the p2 profile is made, those p2 configures for it), and launches the
# workbench, again when it asks for a restart.  Extra arguments go to the launcher.
# PRODUCT names the product descriptor to start with (default: standard; see runtime/target/run/products).
# Under Xvfb:  Xvfb :99 -screen 0 1280x900x24 &  DISPLAY=:99 ./run.sh
set -e
cd "$(dirname "$0")"
RUN="$PWD/runtime/target/run"
if [ ! -d "$RUN/plugins" ] || [ "${BUILD:-}" = 1 ]; then
  mvn -B -q -DskipTests install
fi
rm -rf "$RUN/configuration"; mkdir -p "$RUN/configuration"
# Once the p2 profile is made (below), the bundles are those of the configuration p2 writes for it (run/p2/Teldenex,
# the pool's jars), so that an update installed into the profile runs from the next start on.
conf="$RUN/p2/Teldenex/config.ini"
jars=("$RUN"/plugins/*.jar)
[ -f "$conf" ] && mapfile -t jars < <(sed -n -e 's/\\//g' -e 's/^osgi\.\(bundles\|framework\.extensions\)=//p' "$conf" | tr , '\n' |
  sed -e 's/@.*//' -e 's/^reference:file://' -e "s#^[^/]#$RUN/p2/pool/plugins/&#")
bundles=""
for jar in "${jars[@]}"; do
  name=$(basename "$jar")
  case "$name" in
    org.eclipse.osgi[-_]*|org.eclipse.equinox.launcher[-_]*) continue ;;
    org.eclipse.equinox.common[-_]*|org.apache.felix.scr[-_]*|org.eclipse.equinox.event[-_]*) opt="@2:start" ;;
    org.eclipse.core.runtime[-_]*) opt="@start" ;;
    *) opt="" ;;
  esac
  # bundles that must run unpacked (Eclipse-BundleShape: dir) are used from a folder
  if [ -f "$jar" ] && python3 -c "import sys,zipfile; sys.exit(0 if b'Eclipse-BundleShape: dir' in zipfile.ZipFile(sys.argv[1]).read('META-INF/MANIFEST.MF') else 1)" "$jar"; then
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
eclipse.p2.profile=Teldenex
eclipse.p2.data.area=@config.dir/../p2
p2.httpRule=allow
INI
# The p2 profile that the update check compares with the repositories: made once, with p2's own applications on
# the bundles above.  The publisher makes a repository of the plugins (and of the running Java, which the bundles
# require), the director installs every bundle of it into the profile, the repository becoming its bundle pool.
if [ ! -d "$RUN/p2/org.eclipse.equinox.p2.engine/profileRegistry/Teldenex.profile" ]; then
  p2app() {
    java -Dosgi.framework=file:$(ls "$RUN"/plugins/org.eclipse.osgi-*.jar) -jar "$(ls "$RUN"/plugins/org.eclipse.equinox.launcher-*.jar)" \
      -configuration "$RUN/p2/configuration" -nosplash -application "$@" > "$RUN/p2/p2.log" 2>&1 || cat "$RUN/p2/p2.log"
  }
  pool="file:$RUN/p2/pool"; mkdir -p "$RUN/p2/configuration"
  printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\n' "$bundles" > "$RUN/p2/configuration/config.ini"
  echo '<product uid="teldenex.jre" version="1.0.0" useFeatures="false"/>' > "$RUN/p2/jre.product"
  p2app org.eclipse.equinox.p2.publisher.FeaturesAndBundlesPublisher -bundles "$RUN/plugins" -metadataRepository "$pool" -artifactRepository "$pool"
  p2app org.eclipse.equinox.p2.publisher.ProductPublisher -productFile "$RUN/p2/jre.product" -metadataRepository "$pool" -append -flavor tooling
  p2app org.eclipse.equinox.p2.director -repository "$pool" -installIU "Q:everything.select(x | x.providedCapabilities.exists(p | p.namespace == 'osgi.bundle') || x.id == 'tooling.osgi.bundle.default')" \
    -destination "$RUN" -bundlepool "$RUN/p2/pool" -profile Teldenex -p2.os linux -p2.ws gtk -p2.arch "$(uname -m)" \
    -profileProperties "org.eclipse.equinox.p2.configurationFolder=$RUN/p2/Teldenex,org.eclipse.equinox.p2.launcherConfiguration=$RUN/p2/Teldenex/eclipse.ini"
fi
# the VM arguments of the launcher settings (the lines after -vmargs), as a native launcher takes them
mapfile -t vmargs < <(sed -e '0,/^-vmargs$/d' -e '/^$/d' "$RUN/teldenex.ini")
# the program's exit code ends the script, but Eclipse's restart code (23) starts the program again (with the bundles
# configured by then), as a native launcher does
java "${vmargs[@]}" -Dosgi.framework=file:$(ls "$RUN"/plugins/org.eclipse.osgi-*.jar) \
  -jar "$(ls "$RUN"/plugins/org.eclipse.equinox.launcher-*.jar)" \
  -configuration "$RUN/configuration" -data "${DATA:-$HOME/.teldenex/workspace}" \
  -nosplash -consoleLog -application com.teldenex.rcp.simulations.application "$@" || rc=$?
[ "${rc:-0}" = 23 ] && BUILD= exec "$PWD/${0##*/}" "$@"
exit "${rc:-0}"
