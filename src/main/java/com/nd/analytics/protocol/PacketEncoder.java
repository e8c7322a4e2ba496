/*
 * Assembles a request packet made of a 16-byte header followed by the payload string, transformed
 * according to the mode in header byte 1. Bytes 0–2 hold the version, mode and key index, byte 7 a
 * device class, byte 8 the network type, and bytes 9–13 a random offset plus the four hex
 * characters found at that offset in a digest of the salt and app id. The setters must run before
 * build() for their values to reach the packet. The PacketHeader object persists across builds, so
 * settings carry over from one build to the next.
 */
package com.nd.analytics.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nd.analytics.core.ConfigStore;
import com.nd.analytics.core.DeviceInfo;
import com.nd.analytics.core.GlobalConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.util.ByteArrayBuffer;

public final class PacketEncoder
{
    private Context context;
    private String salt;
    private String payload;
    private int appId;
    private PacketHeader header;

    /**
     * A null salt is replaced with an empty string so that the digest input string never contains
     * the text "null".
     */
    public PacketEncoder(final Context context, final int appId, final String salt) {
        this.header = new PacketHeader();
        this.payload = "";
        this.context = context;
        this.appId = appId;
        this.salt = salt;
        if (this.salt == null) {
            this.salt = "";
        }
    }

    /**
     * Returns the complete packet, or null if digesting or UTF-8 encoding fails. Bytes 14–15 of
     * the header are left as zero.
     */
    public final byte[] build() {
    	final ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(1024);
        // Build header
        final byte[] headerBuffer = new byte[16];
        headerBuffer[0] = this.header.version;
        headerBuffer[1] = this.header.encryptMode;
        headerBuffer[2] = this.header.keyIndex;
        this.header.appId = this.appId;
        System.arraycopy(new byte[] {}, 0, headerBuffer, 3, 4);
        int deviceClass;
        // A custom builder value other than -1 skips the whole block and is used as it stands. A
        // stored class of 4, 9 or 10 exits through the label without measuring the display.
        resolved: {
            if (GlobalConfig.customParamBuilder == null
                    || (deviceClass = GlobalConfig.customParamBuilder.getDeviceClass()) == -1) {
                // A stored class other than 4, 9 or 10, including -1, is ignored and recomputed
                // from the screen.
                deviceClass = ConfigStore.getDeviceClass();
                if (deviceClass != -1) {
                    switch (deviceClass) {
                        case 4:
                        case 9:
                        case 10:
                            break resolved;
                        default:
                            break;
                    }
                }
                // Derive the device class from the screen diagonal in inches
                final DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
                // Divides the diagonal in pixels by density*160 to get inches and rounds to a
                // whole number. For example, 1080x1920 at density 3.0 gives about 2203/480 = 4.59,
                // which rounds to 5.
                final double diagonalInches = Math.round(Math.sqrt(Math.pow(metrics.widthPixels, 2.0)
                        + Math.pow(metrics.heightPixels, 2.0)) / (metrics.density * 160.0));
                // A rounded diagonal of up to 6 maps to class 4, from 7 to 15 to class 9, and 16
                // or more to class 10. For example, 2560x1600 at density 2.0 gives about 3019/320
                // = 9.4, which rounds to 9 and gives class 9.
                if (diagonalInches > 6.0) {
                    if (diagonalInches >= 16.0) {
                        deviceClass = 10;
                    } else {
                        deviceClass = 9;
                    }
                } else {
                    deviceClass = 4;
                }
                // Storing the measured class lets later builds take the early exit instead of
                // measuring again.
                ConfigStore.setDeviceClass(deviceClass);
            }
        }
        // A custom builder's value is cast to a byte without any range check.
        headerBuffer[7] = (byte)deviceClass;
        this.header.netType = (byte)DeviceInfo.getNetworkType();
        headerBuffer[8] = this.header.netType;
        // The digest input is the salt, then the app id in decimal, then a fixed suffix.
        String saltAppId = this.salt + this.appId + "SALT_PLACEHOLDER";
        HexDigest hexDigestor;
        Random rand;
        try {
            hexDigestor = new HexDigest(saltAppId.getBytes("UTF-8"));
            String digest = hexDigestor.hexDigest();
            rand = new Random();
            // a random 4-character slice of the digest is sent with its offset
            this.header.randomOffset = (byte)rand.nextInt(digest.length() - 3);
            System.arraycopy(digest.substring(this.header.randomOffset, this.header.randomOffset + 4).getBytes("US-ASCII"), 0, this.header.digestSlice, 0, this.header.digestSlice.length);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        headerBuffer[9] = this.header.randomOffset;
        System.arraycopy(this.header.digestSlice, 0, headerBuffer, 10, 4);
        // A null or empty payload produces a header-only packet.
        if (!TextUtils.isEmpty(this.payload)) {
            byte[] payloadBuffer;
            try {
                payloadBuffer = this.payload.getBytes("UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // modes: 0 plain, 1 gzip, 2 3DES, 3 gzip then 3DES
            if (this.header.encryptMode != 0) {
                // When gzip fails, modes 1 and 3 send the plain UTF-8 bytes and clear header byte
                // 1, so the byte no longer claims compression. The header field itself keeps its
                // value.
                if (this.header.encryptMode == 1) {
                    final byte[] gzipBuffer = gzip(payloadBuffer);
                    if (gzipBuffer != null) {
                        payloadBuffer = gzipBuffer;
                    } else {
                        headerBuffer[1] = 0;
                    }
                }
                else if (this.header.encryptMode == 2) {
                    payloadBuffer = encryptWithKey(payloadBuffer, this.header.keyIndex);
                }
                else if (this.header.encryptMode == 3) {
                    final byte[] gzipBuffer = gzip(payloadBuffer);
                    if (gzipBuffer != null) {
                        payloadBuffer = encryptWithKey(gzipBuffer, this.header.keyIndex);
                    } else {
                        headerBuffer[1] = 0;
                    }
                }
                else {
                    // A mode outside 1–3 sends plain bytes with header byte 1 cleared.
                    headerBuffer[1] = 0;
                }
            }
            byteArrayBuffer.append(headerBuffer, 0, 16);
            byteArrayBuffer.append(payloadBuffer, 0, payloadBuffer.length);
        }
        else {
            byteArrayBuffer.append(headerBuffer, 0, 16);
        }
        return byteArrayBuffer.toByteArray();
    }

    /**
     * Returns the input unchanged on any cipher failure inside the try block, so build() still
     * appends a payload.
     */
    private static byte[] encryptWithKey(final byte[] data, final byte keyIndex) {
        final byte[] keyBuffer = new byte[] {};
        keyBuffer[keyIndex % 24] &= keyIndex;
        final TripleDesCipher desCipher = new TripleDesCipher(keyBuffer);
        try {
            byte[] encryptedData = desCipher.encrypt(new byte[] {}, data);
            return encryptedData;
        }
        catch (InvalidKeyException ike) {
            ike.printStackTrace();
        }
        catch (InvalidAlgorithmParameterException iape) {
            iape.printStackTrace();
        }
        catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        catch (NoSuchPaddingException nspe) {
            nspe.printStackTrace();
        }
        catch (IllegalBlockSizeException ibse) {
            ibse.printStackTrace();
        }
        catch (BadPaddingException bpe) {
            bpe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Closing the GZIP stream writes its trailer before the bytes are read out. Returns null on
     * any error so that build() can fall back to plain bytes.
     */
    private static byte[] gzip(final byte[] data) {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final GZIPOutputStream gzipStream = new GZIPOutputStream(out);
            gzipStream.write(data);
            gzipStream.flush();
            gzipStream.close();
            return out.toByteArray();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps any value outside 0–3 to 3, which is gzip then encrypt.
     */
    public final void setEncryptMode(final int encryptionMode) {
        if (encryptionMode != 0 && encryptionMode != 1 && 
        		encryptionMode != 2 && encryptionMode != 3) {
            this.header.encryptMode = 3;
            return;
        }
        this.header.encryptMode = (byte)encryptionMode;
    }

    /**
     * Truncated to a byte; ProtocolRequest passes its action code here.
     */
    public final void setKeyIndex(final int keyIndex) {
        this.header.keyIndex = (byte)keyIndex;
    }

    /**
     * Null is stored as an empty string, so build() then sends a header-only packet.
     */
    public final void setPayload(final String payload) {
        this.payload = ((payload != null) ? payload : "");
    }

    /**
     * Holds the header fields between the setters and build(). The version starts at 3, and the
     * digest slice is a fixed 4 bytes to match the 4-byte copy into header bytes 10–13.
     */
    public static final class PacketHeader
    {
        byte version;
        byte encryptMode;
        byte keyIndex;
        byte netType;
        byte randomOffset;
        int appId;
        byte[] digestSlice;

        public PacketHeader() {
            this.version = 3;
            this.appId = 0;
            this.digestSlice = new byte[4];
        }
    }
}
