/*
 * Decodes a DVB application information table section into ExoPlayer Metadata. decodeBuffer checks
 * the table id byte and, only for the expected id, wraps the buffer's backing array in a bit
 * reader. parseAppInfoTable then walks the section header, each application entry and each of its
 * descriptors. It takes a URL base from transport protocol descriptors with the matching protocol
 * id and a name from name descriptors. Each application that has both becomes an AppInfoTable
 * whose URL is the base followed by the name. Null is returned when no application is complete.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses DVB application information table sections.
 */
public final class DvbAppInfoParser extends MetadataDecoder {
    public static final int APP_INFO_SECTION_ID = 0x74;
    private static final int APP_NAME_CODE = 0x03;
    private static final int TRANSPORT_PROTOCOL_CODE = 0x02;
    private static final int APP_NAME_DESCRIPTOR_CODE = 0x15;
    @Override
    @Nullable
    public Metadata decodeBuffer(SectionData buffer,ByteBuffer data) {
        int tableId = data.get();
        if (tableId == APP_INFO_SECTION_ID) {
            BitReader reader = new BitReader(data.array(), data.limit());
            return parseAppInfoTable(reader);
        }
        return null;
    }
    @Nullable
    private static Metadata parseAppInfoTable(BitReader reader) {
        reader.skipBits(12);
        int sectionLength = reader.readBits(12);
        // End of the section, without its last 4 bytes
        int sectionEnd = reader.getPosition() + sectionLength - 4;
        reader.skipBits(44);
        int commonDescriptorsLength = reader.readBits(12);
        reader.skipBytes(commonDescriptorsLength);
        reader.skipBits(16);
        List<Metadata.Entry> appInfoTables = new ArrayList<>();
        while (reader.getPosition() < sectionEnd) {
            reader.skipBits(48);
            int applicationId = reader.readBits(8);
            reader.skipBits(4);
            int applicationDescriptorsLength = reader.readBits(12);
            int infoLimit = reader.getPosition() + applicationDescriptorsLength;
            // Both values are reset for each application, so one that lacks either a base or a
            // name is dropped.
            @Nullable String base = null;
            @Nullable String name = null;
            while (reader.getPosition() < infoLimit) {
                int tag = reader.readBits(8);
                int length = reader.readBits(8);
                int endPosition = reader.getPosition() + length;
                if (tag == TRANSPORT_PROTOCOL_CODE) {
                    int protocolId = reader.readBits(16);
                    reader.skipBits(8);
                    if (protocolId == APP_NAME_CODE) {
                        // Reads the url base and skips its extensions
                        while (reader.getPosition() < endPosition) {
                            int urlBaseSize = reader.readBits(8);
                            // If a descriptor carries several URL bases, each overwrites the last,
                            // so the final one is kept.
                            base = reader.readString(urlBaseSize, StringCharsets.CHARSET);
                            int urlExtensionCount = reader.readBits(8);
                            for (int i = 0; i < urlExtensionCount; i++) {
                                int urlExtensionSize = reader.readBits(8);
                                reader.skipBytes(urlExtensionSize);
                            }
                        }
                    }
                } else if (tag == APP_NAME_DESCRIPTOR_CODE) {
                    // The whole descriptor payload, length bytes, is read as the name.
                    name = reader.readString(length, StringCharsets.CHARSET);
                }
                // Position is read in bytes and set in bits, hence the times 8. Jumping to the
                // descriptor end skips unknown tags and any unread tail of a known one.
                reader.setPosition(endPosition * 8);
            }
            // Realigns to the end of the application's descriptor loop, however much the inner
            // loop consumed.
            reader.setPosition(infoLimit * 8);
            if (base != null && name != null) {
                // This app info is complete, add it to the list
                appInfoTables.add(
                        new AppInfoTable(applicationId, name.length() != 0 ? base.concat(name) : new String(base)));
            }
        }
        return !appInfoTables.isEmpty() ? new Metadata(appInfoTables) : null;
    }
}
