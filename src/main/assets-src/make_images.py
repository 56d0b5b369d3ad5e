#!/usr/bin/env python3
"""Writes the game's placeholder images from atlases.txt (run from any directory, stdlib only).

atlases.txt: a line "[path/of/name.atlas]" starts an atlas (path under src/main/assets), each
following line is one region: "name [WxH] [first-last]". The size defaults to 64x64; a range adds one
region per frame index (first..last), else the region has index -1. A line "=path/of/file.png WxH"
writes a plain image. Each region is one solid rectangle whose colour comes from its name, lighter
for a pressed/focused/on state, greyer for a disabled/off one, so states and things stay apart.
"""
import os, re, struct, zlib, hashlib, colorsys

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', 'assets')
PAD = 2
# A control's states share their base name's hue: normal, pressed/focused/on (lighter), disabled/off (grey).
STATES = [(r'(_n)$', 0.38, 0.55),
          (r'(_f|_down|_d|_Pressed|Pressed|_focus|_select|On|_on|_on_bg)$', 0.62, 0.55),
          (r'(_disable|_dim|Off|_off|_off_bg|_lock)$', 0.30, 0.10)]


def colour(name):
    """Mid-dark colours so white text stays readable on them."""
    base, light, sat = name, 0.38, 0.55
    for rx, l, sa in STATES:
        if re.search(rx, name):
            base, light, sat = re.sub(rx, '', name), l, sa
            break
    h = int(hashlib.md5(re.sub(r'\d+$', '', base).encode()).hexdigest()[:4], 16) / 65536.0
    # Digits at the end (frames, tiers) shift the hue a little so neighbours differ.
    m = re.search(r'(\d+)$', base)
    if m:
        h = (h + int(m.group(1)) * 0.07) % 1.0
    r, g, b = colorsys.hls_to_rgb(h, light, sat)
    return bytes((int(r * 255), int(g * 255), int(b * 255), 255))


def png(path, w, h, rects):
    """rects: (x, y, w, h, rgba) drawn on a transparent page."""
    rows = [bytearray(4 * w) for _ in range(h)]
    for x, y, rw, rh, c in rects:
        for yy in range(y, y + rh):
            rows[yy][4 * x:4 * (x + rw)] = c * rw
    raw = b''.join(b'\0' + bytes(r) for r in rows)

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def pack(regions):
    """Shelf packing, tallest first; returns page size and (name, index, x, y, w, h)."""
    area = sum((w + PAD) * (h + PAD) for _, _, w, h in regions)
    width = max(512, max(w for _, _, w, _ in regions) + 2 * PAD, int((area * 1.2) ** 0.5))
    placed, x, y, shelf = [], PAD, PAD, 0
    for name, idx, w, h in sorted(regions, key=lambda r: (-r[3], r[0], r[1])):
        if x + w + PAD > width:
            x, y, shelf = PAD, y + shelf + PAD, 0
        placed.append((name, idx, x, y, w, h))
        x, shelf = x + w + PAD, max(shelf, h)
    return width, y + shelf + PAD, placed


def write_atlas(path, regions):
    page = os.path.basename(path)[:-len('.atlas')] + '.png'
    w, h, placed = pack(regions)
    png(os.path.join(OUT, os.path.dirname(path), page), w, h,
        [(x, y, rw, rh, colour(n if i < 0 else n + str(i))) for n, i, x, y, rw, rh in placed])
    lines = ['', page, 'size: %d,%d' % (w, h), 'format: RGBA8888', 'filter: Nearest,Nearest', 'repeat: none']
    for n, i, x, y, rw, rh in sorted(placed, key=lambda p: (p[0], p[1])):
        lines += [n, '  rotate: false', '  xy: %d, %d' % (x, y), '  size: %d, %d' % (rw, rh),
                  '  orig: %d, %d' % (rw, rh), '  offset: 0, 0', '  index: %d' % i]
    with open(os.path.join(OUT, path), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    atlases, current = {}, None
    for line in open(os.path.join(HERE, 'atlases.txt'), encoding='utf-8'):
        line = line.split('#')[0].rstrip()
        if not line.strip():
            continue
        if line.startswith('='):
            p, size = line[1:].split()
            w, h = map(int, size.split('x'))
            png(os.path.join(OUT, p), w, h, [(0, 0, w, h, colour(os.path.basename(p)[:-4]))])
            continue
        if line.startswith('['):
            current = atlases.setdefault(line.strip()[1:-1], {})
            continue
        # A region name may hold spaces ("Moving Forward"); size and range are the trailing fields.
        m = re.match(r'^\s*(.+?)(?:\s+(\d+)x(\d+))?(?:\s+(\d+)-(\d+))?\s*$', line)
        name = m.group(1)
        w, h = (int(m.group(2)), int(m.group(3))) if m.group(2) else (64, 64)
        idx = range(int(m.group(4)), int(m.group(5)) + 1) if m.group(4) else [-1]
        for i in idx:
            current[(name, i)] = (w, h)
    for path, regs in sorted(atlases.items()):
        write_atlas(path, [(n, i, w, h) for (n, i), (w, h) in regs.items()])


if __name__ == '__main__':
    main()
