#!/bin/sh
# Encrypts the game's tables (data/*.json here) into src/main/assets/data/{py,st,im}: AES-128/CBC/PKCS5
# with key = IV = the 16-byte ASCII key the launcher gives CipherUtil.init ("k7Qz2mVx9LpA4sTe").
# The same input always gives the same bytes (fixed key and IV, no salt).
set -e
cd "$(dirname "$0")"
KEY=$(printf '%s' 'k7Qz2mVx9LpA4sTe' | od -An -tx1 | tr -d ' \n')
mkdir -p ../assets/data
for t in py st im; do
    openssl enc -aes-128-cbc -K "$KEY" -iv "$KEY" -in "data/$t.json" -out "../assets/data/$t"
done
