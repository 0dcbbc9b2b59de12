/*
 * Builds a hybrid decrypter from a key template and opens single-shot HPKE ciphertexts. For X-Wing
 * suites, create hands off to XWingHybridDecrypt through the Conscrypt provider and keeps it only
 * if a sealed test message round-trips; for X25519 and the NIST curves it returns this class.
 * decrypt splits its input into output prefix, encapsulated key and AEAD ciphertext. It then
 * derives the KEM shared secret, runs the base-mode key schedule with an empty PSK to get the AEAD
 * key and base nonce, and opens the rest with a fresh context. Each null that these two methods
 * return themselves follows a logged message.
 */
package unnamed;

import android.crypto.hpke.Hpke;
import android.crypto.hpke.Message;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;

public final class HpkeHybridDecrypt implements HybridDecrypt {
    public static final byte[] EMPTY = new byte[0];
    /**
     * Its material holds the private key bytes; its secondary bytes are appended after the
     * encapsulated key to form the KEM context.
     */
    public final HpkeKey recipientKey;
    /**
     * kemType selects the KEM path in decrypt, and which of material and secondary holds the KDF
     * depends on that path.
     */
    public final HpkeKey kemKey;
    public final ReuseState kdf;
    public final HpkeAead aead;
    /**
     * Byte length of the encapsulated key that follows the output prefix; at most 133 here, so it
     * fits in a short.
     */
    public final short encapsulatedLength;
    public final byte[] outputPrefix;

    public HpkeHybridDecrypt(
            HpkeKey recipientKey,
            HpkeKey kemKey,
            ReuseState kdf,
            HpkeAead aead,
            int encapsulatedLength,
            SecretBytes outputPrefix) {
        this.recipientKey = recipientKey;
        this.kemKey = kemKey;
        this.kdf = kdf;
        this.aead = aead;
        this.encapsulatedLength = (short) encapsulatedLength;
        // Turned into a plain array once, so decrypt compares against it directly.
        this.outputPrefix = outputPrefix.toByteArray();
    }

    public static HybridDecrypt create(KeyTemplate keyTemplate) throws GeneralSecurityException {
        HpkeParameters params = keyTemplate.params;
        SecretBytes secret = (SecretBytes) keyTemplate.keyData.value;
        HpkeSuite suite = params.suite;
        HpkeSuite suite2 = params.suite;

        HybridDecrypt result = null;
        KeyFactory keyFactory;
        int encapsulatedLength;

        // X-Wing suites never produce this class: they yield an XWingHybridDecrypt, null or an
        // exception.
        if (suite2.kem == HpkeKemId.XWING) {
            if (XWingSetup.isAvailable()) {
                Provider conscryptProvider = LifecycleScopes.getConscryptProvider();
                if (conscryptProvider != null) {
                    HpkeKemId kem = suite.kem;
                    HpkeAeadId aead = suite.aead;
                    HpkeKdfId kdf = suite.kdf;
                    if (kem == HpkeKemId.XWING) {
                        if (kdf == HpkeKdfId.HKDF_SHA256) {
                            String aeadName;
                            // Only the three listed AEADs are accepted; any other ID throws, even
                            // though the ChaCha name was assigned first.
                            if (aead == HpkeAeadId.AES_128_GCM) {
                                aeadName = "XWING/HKDF_SHA256/AES_128_GCM";
                            } else if (aead == HpkeAeadId.AES_256_GCM) {
                                aeadName = "XWING/HKDF_SHA256/AES_256_GCM";
                            } else {
                                aeadName = "XWING/HKDF_SHA256/CHACHA20POLY1305";
                                if (aead != HpkeAeadId.CHACHA20_POLY1305) {
                                    throw new GeneralSecurityException(
                                            "Unknown AEAD ID: ".concat(String.valueOf(aead)));
                                }
                            }
                            keyFactory = KeyFactory.getInstance(
                                    "XWING",
                                    conscryptProvider);
                            PrivateKey decPrivateKey = keyFactory.generatePrivate(
                                    new XWingKeySpec(secret.toByteArray(), (byte) 0));
                            XWingHybridDecrypt xWingHybridDecrypt = new XWingHybridDecrypt(
                                    decPrivateKey,
                                    aeadName,
                                    HpkeConstants.kemIdBytes(kem),
                                    params.secret.toByteArray());
                            // Round-trip a test message to check that the key pair matches.
                            XWingSetup setup = XWingSetup.from(params);
                            byte[] testPlaintext = XWingHybridDecrypt.TEST_PLAINTEXT;
                            byte[] emptyAad = XWingHybridDecrypt.EMPTY_AAD;
                            Hpke hpke = Hpke.getInstance(setup.hpkeName);
                            Message sealedMessage =
                                    hpke.seal(setup.publicKey, emptyAad, testPlaintext, XWingSetup.INFO);
                            byte[] encapsulated = sealedMessage.getEncapsulated();
                            // A wrong encapsulated length or a plaintext mismatch leaves result
                            // null instead of throwing, so callers must handle a null decrypter.
                            if (encapsulated.length == setup.encapsulatedSize) {
                                // The test input is laid out as prefix, encapsulated key and
                                // ciphertext, the same framing decrypt expects from callers.
                                byte[] decrypted = xWingHybridDecrypt.decrypt(
                                        PagingKt.concat(setup.prefix, encapsulated, sealedMessage.getCiphertext()),
                                        emptyAad);
                                if (Arrays.equals(decrypted, testPlaintext)) {
                                    result = xWingHybridDecrypt;
                                } else {
                                    ArrayUtils.logWarning(
                                            "Public key and private key do not match, cannot create HybridDecrypt instance");
                                }
                            } else {
                                Errors.logError(
                                        "Encapsulated key has wrong length");
                            }
                        } else {
                            throw new GeneralSecurityException(
                                    "Currently unsupported KDF: ".concat(String.valueOf(kdf)));
                        }
                    } else {
                        throw new GeneralSecurityException(
                                "Currently unsupported KEM: ".concat(String.valueOf(kem)));
                    }
                } else {
                    ArrayUtils.logWarning(
                            "Can't use X-Wing as Conscrypt is not available");
                }
            } else {
                ArrayUtils.logWarning("Can't use X-Wing, as we might be in FIPS mode, Conscrypt is not available, or platform does not support X-Wing.");
            }
        } else {
            HpkeKey kemKey = CoroutineHelper.kemFor(suite2.kem);
            ReuseState secondary = CoroutineHelper.kdfFor(suite2.kdf);
            HpkeAead aead = CoroutineHelper.aeadFor(suite2.aead);
            // Encapsulated key sizes are 32 bytes for an X25519 public key. For the NIST curves it
            // is an uncompressed point of one format byte plus two coordinates: 1+2·32=65,
            // 1+2·48=97, 1+2·66=133.
            if (suite2.kem.equals(HpkeKemId.X25519)) {
                encapsulatedLength = 32;
            } else if (suite2.kem == HpkeKemId.P256) {
                encapsulatedLength = 65;
            } else if (suite2.kem == HpkeKemId.P384) {
                encapsulatedLength = 97;
            } else if (suite2.kem == HpkeKemId.P521) {
                encapsulatedLength = 133;
            } else {
                ArrayUtils.logWarning("Unrecognized or not NIST HPKE KEM identifier");
                return null;
            }
            HpkeKemId kem = suite.kem;
            if (!kem.equals(HpkeKemId.X25519)
                    && kem != HpkeKemId.P256
                    && kem != HpkeKemId.P384
                    && kem != HpkeKemId.P521) {
                ArrayUtils.logWarning("Unrecognized or not NIST HPKE KEM identifier");
                return null;
            }

            // The key bytes are wrapped in a new SecretBytes before they go into the recipient
            // key.
            SecretBytes privateKeyBytes = SecretBytes.copyFrom(secret.toByteArray());
            HpkeKey recipientKey = new HpkeKey(privateKeyBytes, params.variant, (byte) 18);

            // params.secret becomes the output prefix that every ciphertext must start with.
            result = new HpkeHybridDecrypt(
                    recipientKey,
                    kemKey,
                    secondary,
                    aead,
                    encapsulatedLength,
                    params.secret);
        }

        return result;
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] contextInfo) throws GeneralSecurityException {
        // Input too short for prefix plus encapsulated key gives null, not an exception; for
        // example, with a P-256 key and a 5-byte prefix, anything under 70 bytes is rejected.
        if (ciphertext.length < this.encapsulatedLength + this.outputPrefix.length) {
            ArrayUtils.logWarning("Ciphertext is too short.");
            return null;
        }
        int outputPrefixLength = this.outputPrefix.length;
        int encapsulatedLength = this.encapsulatedLength;
        int length = outputPrefixLength + encapsulatedLength;
        // A prefix mismatch also returns null, so callers can tell the two rejections apart only
        // through the log.
        if (!ByteUtils.startsWith(this.outputPrefix, ciphertext)) {
            ArrayUtils.logWarning("Invalid ciphertext (output prefix mismatch)");
            return null;
        }
        // The info fed to the key schedule is the context info, or empty when none is given.
        byte[] info = contextInfo != null ? contextInfo : new byte[0];
        // The encapsulated key is the bytes from the prefix end to length. The AEAD ciphertext
        // starts at length and is passed to open as an offset into the same array.
        byte[] encapsulatedKey =
                Arrays.copyOfRange(ciphertext, outputPrefixLength, length);
        HpkeKey recipient = this.recipientKey;
        HpkeKey kemKey = this.kemKey;
        ReuseState kdf = this.kdf;
        HpkeAead aead = this.aead;

        int kemType = kemKey.kemType;
        byte[] kemPrefix = HpkeConstants.KEM_PREFIX;
        byte[] sharedSecret;
        Charset charset = ByteUtils.DEFAULT_CHARSET;
        // Both branches run the same labeled extract (label eae_prk, no salt) and labeled expand
        // (label shared_secret, context = encapsulated key plus the recipient's secondary bytes).
        // They differ in how the DH secret is formed, in the KEM suite ID and in which field of
        // kemKey holds the KDF.
        switch (kemType) {
            // Hands the raw private key bytes and the encapsulated key to the DhAgreement in
            // kemKey.secondary, reads the KDF from kemKey.material and uses DEFAULT_KEM_ID in the
            // suite ID.
            default: {
                byte[] privateKeyBytes =
                        ((SecretBytes) recipient.material).toByteArray();
                byte[] dhSecret = ((DhAgreement) kemKey.secondary).agree(privateKeyBytes, encapsulatedKey);
                byte[] kemContext =
                        PagingKt.concat(encapsulatedKey, ((SecretBytes) recipient.secondary).toByteArray());
                byte[][] kemSuiteParts = new byte[2][];
                byte[] defaultKemId = HpkeConstants.DEFAULT_KEM_ID;
                kemSuiteParts[0] = kemPrefix;
                kemSuiteParts[1] = defaultKemId;
                byte[] kemSuiteId = PagingKt.concat(kemSuiteParts);
                ReuseState kemKdf = (ReuseState) kemKey.material;
                // The output length equals the KDF's MAC length, for example 32 bytes for an
                // HMAC-SHA256 KDF, and the expand info starts with that length in two bytes.
                int macLength = Mac.getInstance(kemKdf.macAlgorithm).getMacLength();
                sharedSecret =
                        kemKdf.expand(macLength,
                                kemKdf.extract(PagingKt.concat(HpkeConstants.HPKE_V1, kemSuiteId, "eae_prk".getBytes(charset), dhSecret), null),
                                PagingKt.concat(HpkeConstants.encodeLength(2, macLength),
                                        HpkeConstants.HPKE_V1,
                                        kemSuiteId,
                                        "shared_secret".getBytes(charset),
                                        kemContext));
                break;
            }
            // Rebuilds both keys on the curve: the private bytes become an ECPrivateKey, and the
            // encapsulated key is decoded as an uncompressed point and turned into an EC public
            // key before ECDH. Here the KDF is kemKey.secondary and the suite ID comes from
            // kemKey.suiteId().
            case 19:
                byte[] privateKeyBytes = ((SecretBytes) recipient.material).toByteArray();
                EcCurve ecCurve = (EcCurve) kemKey.material;
                ECPrivateKey privateKey = MutableStateFlowKt.toPrivateKey(ecCurve, privateKeyBytes);
                EcPointFormat ecPointFormat = EcPointFormat.UNCOMPRESSED;
                ECParameterSpec spec = MutableStateFlowKt.toSpec(ecCurve);
                ECPoint point = MutableStateFlowKt.toPoint(spec.getCurve(), ecPointFormat, encapsulatedKey);
                ECPublicKey ecPublicKey =
                        (ECPublicKey) ((KeyFactory) DynamicHolder.INSTANCE.createCipher("EC")).generatePublic(new ECPublicKeySpec(point, spec));
                List emptyList = Collections.EMPTY_LIST;
                byte[] dhSecret = MutableStateFlowKt.ecdhSecret(privateKey, ecPublicKey);
                byte[] kemContext =
                        PagingKt.concat(encapsulatedKey, ((SecretBytes) recipient.secondary).toByteArray());
                byte[][] kemSuiteParts = new byte[2][];
                byte[] kemSuiteIdBytes = kemKey.suiteId();
                kemSuiteParts[0] = kemPrefix;
                kemSuiteParts[1] = kemSuiteIdBytes;
                byte[] kemSuiteId = PagingKt.concat(kemSuiteParts);
                ReuseState kemKdf = (ReuseState) kemKey.secondary;
                int macLength = Mac.getInstance(kemKdf.macAlgorithm).getMacLength();
                sharedSecret =
                        kemKdf.expand(macLength,
                                kemKdf.extract(PagingKt.concat(HpkeConstants.HPKE_V1, kemSuiteId, "eae_prk".getBytes(charset), dhSecret), null),
                                PagingKt.concat(HpkeConstants.encodeLength(2, macLength),
                                        HpkeConstants.HPKE_V1,
                                        kemSuiteId,
                                        "shared_secret".getBytes(charset),
                                        kemContext));
                break;
        }

        byte[] kemId = kemKey.suiteId();
        byte[] kdfId = kdf.suiteId();
        byte[] aeadId = aead.idBytes();
        // Joins the HPKE prefix with the KEM, KDF and AEAD IDs in that order; every labeled step
        // below depends on this matching the sender's.
        byte[][] suiteParts = new byte[4][];
        suiteParts[0] = HpkeConstants.HPKE_ID;
        suiteParts[1] = kemId;
        suiteParts[2] = kdfId;
        suiteParts[3] = aeadId;
        byte[] suiteId = PagingKt.concat(suiteParts);
        byte[] salt = HpkeConstants.EMPTY_SALT;
        // With an empty PSK, MODE_BASE and the empty salt this is the base-mode schedule:
        // pskIdHash and infoHash form the context, and the secret is extracted with the shared
        // secret as salt.
        byte[] psk = DeviceStore.EMPTY_PSK;
        byte[] pskIdHash = kdf.extract(PagingKt.concat(HpkeConstants.HPKE_V1, suiteId, "psk_id_hash".getBytes(charset), psk), salt);
        // contextInfo enters only here, as HPKE info; the AEAD associated data below is always
        // empty.
        byte[] infoHash = kdf.extract(PagingKt.concat(HpkeConstants.HPKE_V1, suiteId, "info_hash".getBytes(charset), info), salt);
        byte[] keyScheduleContext = PagingKt.concat(HpkeConstants.MODE_BASE, pskIdHash, infoHash);
        byte[] secret = kdf.extract(PagingKt.concat(HpkeConstants.HPKE_V1, suiteId, "secret".getBytes(charset), psk), sharedSecret);
        int keyLength = aead.keyLength();
        byte[] aeadKey = kdf.expand(keyLength, secret, PagingKt.concat(HpkeConstants.encodeLength(2, keyLength), HpkeConstants.HPKE_V1, suiteId, "key".getBytes(charset), keyScheduleContext));
        // The base nonce is 12 bytes, the same width the counter is encoded to before the XOR.
        byte[] baseNonce = kdf.expand(12, secret, PagingKt.concat(HpkeConstants.encodeLength(2, 12), HpkeConstants.HPKE_V1, suiteId, "base_nonce".getBytes(charset), keyScheduleContext));
        BigInteger one = BigInteger.ONE;
        // A new context is built on each call, so each ciphertext is opened with that context's
        // first counter value; the message limit is 2^96 − 1.
        DeviceStore deviceStore = new DeviceStore(aeadKey, baseNonce, one.shiftLeft(96).subtract(one), aead);
        byte[] associatedData = EMPTY;
        HpkeAead contextAead = (HpkeAead) deviceStore.aead;
        byte[] nonce;
        synchronized (deviceStore) {
            nonce = PagingKt.xor(baseNonce, CompatUtils.toFixedLengthBytes((BigInteger) deviceStore.nonceCounter, 12));
            // The nonce is computed before the limit check, and the counter advances only when the
            // check passes; the lock keeps the read, check and increment together.
            if (((BigInteger) deviceStore.nonceCounter).compareTo((BigInteger) deviceStore.messageLimit) >= 0) {
                throw new GeneralSecurityException("message limit reached");
            }
            deviceStore.nonceCounter = ((BigInteger) deviceStore.nonceCounter).add(one);
        }
        return contextAead.open(aeadKey, nonce, ciphertext, length, associatedData);
    }
}
