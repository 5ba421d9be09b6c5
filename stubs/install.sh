#!/usr/bin/env bash
# Installs the DB2 stand-in of stubs/db2 on this machine; run it as root, as often as you like.
# Usage: stubs/install.sh [instance ...]   (db2inst1 when none is named)
# Puts db2ilist where DB2Server looks for it, and makes each instance an account of the group
# db2iadm1 (DB2's SYSADM group on Linux) with ~/sqllib/bin/db2, ~/sqllib/replies/ for the replies,
# and a ~/.profile that puts ~/sqllib/bin first on PATH.
set -eu
here=$(cd "$(dirname "$0")" && pwd)

install -D -m 755 "$here/db2/db2ilist" /opt/IBM/db2/V8.1/bin/db2ilist
getent group db2iadm1 >/dev/null || groupadd db2iadm1
for instance in "${@:-db2inst1}"; do
    id "$instance" >/dev/null 2>&1 || useradd -m -s /bin/bash -g db2iadm1 "$instance"
    home=$(getent passwd "$instance" | cut -d: -f6)
    install -D -m 755 "$here/db2/db2" "$home/sqllib/bin/db2"
    mkdir -p "$home/sqllib/replies"
    chown "$instance" "$home/sqllib" "$home/sqllib/replies"
    echo 'PATH="$HOME/sqllib/bin:$PATH"; export PATH' > "$home/.profile"
    chown "$instance" "$home/.profile"
done
