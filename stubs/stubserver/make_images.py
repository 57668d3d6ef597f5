#!/usr/bin/env python3
# Writes the tiny images the stand-in server (StandInServer.java) serves from stubs/data/:
# 8x8 solid-colour PNGs and 8x8 two-frame looping GIFs. Run from the project root.
import os
import struct
import zlib

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'data')


def png(path, rgb, size=8):
    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body) & 0xFFFFFFFF)
    rows = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))
    data = (b'\x89PNG\r\n\x1a\n'
            + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9))
            + chunk(b'IEND', b''))
    write(path, data)


def lzw(pixels):
    # Minimum code size 2: clear = 4, end = 5. A clear code after every two pixel codes keeps
    # the table below 8 entries, so every code stays 3 bits wide.
    codes = []
    for i, p in enumerate(pixels):
        if i % 2 == 0:
            codes.append(4)
        codes.append(p)
    codes.append(5)
    bits = 0
    nbits = 0
    out = bytearray()
    for c in codes:
        bits |= c << nbits
        nbits += 3
        while nbits >= 8:
            out.append(bits & 0xFF)
            bits >>= 8
            nbits -= 8
    if nbits:
        out.append(bits & 0xFF)
    blocks = b''.join(bytes([len(out[i:i + 255])]) + bytes(out[i:i + 255]) for i in range(0, len(out), 255))
    return b'\x02' + blocks + b'\x00'


def gif(path, colours, size=8):
    # colours: up to 4 RGB triples; frame n is a solid square of colour n.
    palette = b''.join(bytes(c) for c in (list(colours) + [(0, 0, 0)] * 4)[:4])
    data = bytearray(b'GIF89a' + struct.pack('<HHBBB', size, size, 0x91, 0, 0) + palette)
    data += b'\x21\xFF\x0BNETSCAPE2.0\x03\x01\x00\x00\x00'
    for n in range(len(colours)):
        data += b'\x21\xF9\x04\x00' + struct.pack('<H', 50) + b'\x00\x00'
        data += b'\x2C' + struct.pack('<HHHHB', 0, 0, size, size, 0)
        data += lzw([n] * (size * size))
    data += b'\x3B'
    write(path, bytes(data))


def write(path, data):
    full = os.path.join(DATA, path)
    os.makedirs(os.path.dirname(full), exist_ok=True)
    with open(full, 'wb') as f:
        f.write(data)


png('images/gif1.png', (255, 64, 64))
png('images/gif2.png', (64, 160, 255))
png('images/gif3.png', (64, 220, 96))
png('images/video1.png', (255, 200, 40))
png('images/video2.png', (180, 80, 255))
png('images/app1.png', (255, 128, 0))
png('images/app2.png', (0, 170, 170))
gif('gifs/gif1.gif', [(255, 64, 64), (255, 255, 255)])
gif('gifs/gif2.gif', [(64, 160, 255), (0, 0, 128)])
gif('gifs/gif3.gif', [(64, 220, 96), (0, 96, 0)])
gif('gifs/video1.gif', [(255, 200, 40), (128, 64, 0)])
gif('gifs/video2.gif', [(180, 80, 255), (255, 255, 255)])
