/*
 * Decides whether an input looks like an MP4 by peeking box headers from its start without
 * consuming them. The scan stays inside a search window of at most 4096 bytes, which the moov box
 * can extend. It requires an ftyp box with a known brand. It also checks that fragmentation
 * markers (moof or mvex) are present exactly when the caller asked for fragmented content. sniff
 * wants unfragmented input; sniffFragmented and sniffStrict want fragmented input. They differ
 * only in the acceptHdmvDvt1 flag passed to isKnownBoxType.
 */
package unnamed;

import java.io.IOException;

public final class Mp4Sniffer {
    private static final int BUFFER_SIZE = 4096;
    public static final int SIGNATURE_TAG = 1903435808;
    public static final int QT_BRAND = 1751476579;
    private static final int[] KNOWN_TYPES = {1769172845, 1769172786, 1769172787, 1769172788, 1769172789,
            1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537,
            1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718,
            862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417,
            1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};

    private Mp4Sniffer() {
    }

    private static boolean sniffInternal(ExtractorInput input, boolean fragmented, boolean acceptHdmvDvt1) throws IOException {
        long inputLength = input.getLength();
        long totalLength = inputLength;
        // A known length up to 4096 is searched whole; otherwise 4096 bytes are searched. Example:
        // length 1000 gives 1000, and unknown length (-1) gives 4096.
        int bytesToSearch = (int) (totalLength != -1L && inputLength <= 4096L ? inputLength : 4096L);
        ParsableBuffer buffer = new ParsableBuffer(64);
        int bytesSearched = 0;
        boolean foundGoodFileType = false;
        boolean isFragmented;

        while (true) {
            if (bytesSearched < bytesToSearch) {
                buffer.reset(8);
                // When this peek fails, control falls to the non-fragmented exit below.
                if (input.tryPeekFully(buffer.getData(), 0, 8, true)) {
                    long atomSize = buffer.readUnsignedIntLong();
                    int atomType = buffer.readInt();
                    int headerSize = 16;
                    // A size of 1 means the real size sits in the next 8 bytes, making a 16-byte
                    // header.
                    if (atomSize == 1L) {
                        // 64-bit extended atom size
                        input.peekFully(buffer.getData(), 8, 8);
                        buffer.setLimit(16);
                        atomSize = buffer.readLong();
                    } else {
                        // For size 0 with known length, the size runs to the end. Example: length
                        // 1000, peek position 108 gives 1000 - 108 + 8 = 900. With unknown length
                        // it stays 0 and fails the check below.
                        if (atomSize == 0L) {
                            // The atom extends to the end of the input
                            long endPosition = input.getLength();
                            if (endPosition != -1L) {
                                atomSize = endPosition - input.getPeekPosition() + 8;
                            }
                        }
                        headerSize = 8;
                    }

                    long headerSizeLong = headerSize;
                    // A size smaller than its own header is malformed and rejects the input.
                    if (atomSize < headerSizeLong) {
                        return false;
                    }

                    bytesSearched += headerSize;
                    // moov
                    if (atomType == 1836019574) {
                        // Only moov's header is counted, so the loop next reads its child boxes.
                        // The window grows by moov's size, capped at the known length. Example:
                        // 4096 + 5000 = 9096, cut to 8000 for an 8000-byte input.
                        bytesToSearch += (int) atomSize;
                        if (totalLength != -1L && (long) bytesToSearch > inputLength) {
                            bytesToSearch = (int) inputLength;
                        }
                        continue;
                    }

                    // moof or mvex
                    if (atomType == 1836019558 || atomType == 1836475768) {
                        isFragmented = true;
                        break;
                    }

                    // Only boxes whose whole body fits in the window are read. A box that overruns
                    // it ends the scan as non-fragmented.
                    if ((long) bytesSearched + atomSize - headerSizeLong < (long) bytesToSearch) {
                        int atomDataSize = (int) (atomSize - headerSizeLong);
                        bytesSearched += atomDataSize;
                        // ftyp
                        if (atomType == 1718909296) {
                            // An ftyp body under 8 bytes cannot hold a major brand and minor
                            // version.
                            if (atomDataSize < 8) {
                                return false;
                            }

                            buffer.reset(atomDataSize);
                            input.peekFully(buffer.getData(), 0, atomDataSize);
                            // The body is read as 4-byte ints. Index 1 is skipped, and the first
                            // match among the others stops the loop. Example: a 16-byte body gives
                            // 4 entries: a major brand, the skipped one, and two compatible
                            // brands.
                            int brandsCount = atomDataSize / 4;

                            for (int i = 0; i < brandsCount; ++i) {
                                if (i == 1) {
                                    // Skip the minor version
                                    buffer.skipBytes(4);
                                } else if (isKnownBoxType(buffer.readInt(), acceptHdmvDvt1)) {
                                    foundGoodFileType = true;
                                    break;
                                }
                            }

                            // An ftyp with no known brand rejects the input immediately, without
                            // scanning further boxes.
                            if (!foundGoodFileType) {
                                return false;
                            }
                        } else if (atomDataSize != 0) {
                            // Other boxes are skipped by moving the peek position past their body.
                            input.advancePeekPosition(atomDataSize);
                        }
                        continue;
                    }
                }
            }
            isFragmented = false;
            break;
        }

        // Example: sniff on an input containing moof returns false, and sniffStrict on one without
        // moof or mvex returns false.
        return foundGoodFileType && fragmented == isFragmented;
    }

    public static boolean sniffFragmented(ExtractorInput input, boolean allowMissingFileType) throws IOException {
        // The caller's boolean is forwarded as acceptHdmvDvt1.
        return sniffInternal(input, true, allowMissingFileType);
    }

    public static boolean sniff(ExtractorInput input) throws IOException {
        return sniffInternal(input, false, false);
    }

    private static boolean isKnownBoxType(int brand, boolean acceptHdmvDvt1) {
        // Matches any brand whose upper three bytes equal this value, whatever the last byte.
        if (brand >>> 8 == 3368816) {
            return true;
        } else if (brand == 1751476579 && acceptHdmvDvt1) {
            return true;
        } else {
            int[] types = KNOWN_TYPES;
            int i = 0;

            for (int length = types.length; i < length; ++i) {
                if (types[i] == brand) {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean sniffStrict(ExtractorInput input) throws IOException {
        // Fragmented check with the QT_BRAND exception disabled.
        return sniffInternal(input, true, false);
    }
}
