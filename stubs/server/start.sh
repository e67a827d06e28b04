#!/bin/sh
# Starts the stand-in server for tests (stubs/server/StubServer.java; not part of the app) in the
# background and waits until it listens.
# Usage: sh stubs/server/start.sh DATA_DIR [CLASS_PATH]
#   CLASS_PATH holds BouncyCastle (bcprov); by default the bcprov-jdk18on jar of ~/.m2.
# Writes target/stub/: hosts (for -Djdk.net.hosts.file: the names of DATA_DIR/hosts.txt at
# 127.0.0.1), server.jks (a self-signed key made now, its SAN listing those names), trust.jks (the
# JDK's CA certificates plus that certificate; password changeit), server.log and server.pid.
set -e
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
DATA=$(cd "$1" && pwd)
CP=${2:-$(ls "$HOME"/.m2/repository/org/bouncycastle/bcprov-jdk18on/*/bcprov-jdk18on-*.jar | head -n 1)}
OUT=$ROOT/target/stub
PASS=changeit

# A leftover server (from the pid file, or the stand-in holding one of its ports) is stopped.
for pid in $(cat "$OUT/server.pid" 2>/dev/null) $(fuser 80/tcp 443/tcp 8080/tcp 2>/dev/null || true); do
	if grep -q StubServer "/proc/$pid/cmdline" 2>/dev/null; then
		kill "$pid"
		while kill -0 "$pid" 2>/dev/null; do sleep 0.1; done
	fi
done

rm -rf "$OUT"
mkdir -p "$OUT"
NAMES=$(sed -e 's/#.*//' "$DATA/hosts.txt")
{
	echo "127.0.0.1 localhost"
	echo "127.0.0.1 $(hostname)"
	for n in $NAMES; do echo "127.0.0.1 $n"; done
} > "$OUT/hosts"
SAN=$(for n in $NAMES; do printf 'dns:%s,' "$n"; done)

keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server -ext "SAN=${SAN%,}" \
	-keystore "$OUT/server.jks" -storetype PKCS12 -storepass $PASS -keypass $PASS
keytool -exportcert -rfc -alias stub -keystore "$OUT/server.jks" -storepass $PASS -file "$OUT/server.crt"
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}
cp "$JAVA_HOME/lib/security/cacerts" "$OUT/trust.jks" 2>/dev/null && chmod u+w "$OUT/trust.jks" || true
keytool -importcert -noprompt -alias stub-server -file "$OUT/server.crt" -keystore "$OUT/trust.jks" -storepass $PASS

cd "$ROOT"
nohup java -Dstub.storepass=$PASS -cp "$CP" stubs/server/StubServer.java "$DATA" "$OUT" > "$OUT/server.log" 2>&1 < /dev/null &
echo $! > "$OUT/server.pid"
i=0
until grep -q "StubServer ready" "$OUT/server.log"; do
	if ! kill -0 "$(cat "$OUT/server.pid")" 2>/dev/null || [ $i -ge 600 ]; then
		cat "$OUT/server.log"
		exit 1
	fi
	i=$((i + 1))
	sleep 0.1
done
echo "stub server running (pid $(cat "$OUT/server.pid")), log $OUT/server.log"
