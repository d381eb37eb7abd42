/*
 * Tests NativeSupport's helpers: X25519 agreement and key generation against published vectors,
 * picking an ABI code from an app library's ELF header or from Build, writing a device info line,
 * launching a coroutine, and turning seconds counted from 1904 into a Date. A DiagnosticLogger
 * that records each call as "code message" lets the tests check what was logged.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Build;

import app.ads.DiagnosticLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.text.HexExtensionsKt;
import kotlin.text.HexFormat;
import kotlinx.coroutines.CoroutineName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NativeSupportTest {
    private final List<String> logs = new ArrayList<>();
    /**
     * Both methods put the code first, so a call with code 5017 is recorded as "5017 ...".
     */
    private final DiagnosticLogger logger = new DiagnosticLogger() {
        @Override public void log(String message, int code) { logs.add(code + " " + message); }
        @Override public void logError(int code, long value, Throwable error) { logs.add(code + " " + error); }
    };

    /**
     * Turns a hex string into bytes with Kotlin's default hex format.
     */
    private static byte[] hex(String s) {
        return HexExtensionsKt.hexToByteArray(s, HexFormat.Companion.getDefault());
    }

    @Test
    public void x25519MatchesRfc7748AndRefusesBannedKeys() throws Exception {
        assertArrayEquals(hex("c3da55379de9c6908e94ea4df28d084f32eccf03491c71f754b4075577a28552"),
                NativeSupport.x25519(hex("a546e36bf0527c9d3b16154b82465edd62144c0ac1fc5a18506a2244ba449ac4"),
                        hex("e6db6867583030db3594c1a424b15f7c726624ec26b3353b10a903a6d0ab1c4c")));
        byte[] alice = hex("77076d0a7318a57d3c16c17251b26645df4c2f87ebc0992ab177fba51db92c2a");
        byte[] bob = hex("5dab087e624a8a4b79e17f8b83800ee66f3bb1292618b6fd1c2f8b27ff88e0eb");
        byte[] alicePub = hex("8520f0098930a754748b7ddcb43ef75a0dbf3a0d26381af4eba4a98eaa9b4e6a");
        byte[] bobPub = hex("de9edb7d7b7dc1b4d35b61c2ece435373f8343c85b78674dadfc7e146f882b4f");
        byte[] shared = hex("4a5d9d5ba4ce2de1728e3bf480350f25e07e21c947d19e3376f09b3c1e161742");
        // Each side's private key with the other's public key must give the same shared secret.
        assertArrayEquals(shared, NativeSupport.x25519(alice, bobPub));
        assertArrayEquals(shared, NativeSupport.x25519(bob, alicePub));
        try {
            // A public key of 32 zero bytes must be refused with InvalidKeyException, whose
            // message spells the key in hex.
            NativeSupport.x25519(alice, new byte[32]);
            fail();
        } catch (InvalidKeyException e) {
            assertEquals("Banned public key: " + "0".repeat(64), e.getMessage());
        }
    }

    @Test
    public void derivePublicKeyGivesRfc7748PublicKeys() throws Exception {
        // derivePublicKey must map each private key to the public key used in the agreement check
        // above.
        assertArrayEquals(hex("8520f0098930a754748b7ddcb43ef75a0dbf3a0d26381af4eba4a98eaa9b4e6a"),
                NativeSupport.derivePublicKey(hex("77076d0a7318a57d3c16c17251b26645df4c2f87ebc0992ab177fba51db92c2a")));
        assertArrayEquals(hex("de9edb7d7b7dc1b4d35b61c2ece435373f8343c85b78674dadfc7e146f882b4f"),
                NativeSupport.derivePublicKey(hex("5dab087e624a8a4b79e17f8b83800ee66f3bb1292618b6fd1c2f8b27ff88e0eb")));
    }

    @Test
    public void generatePrivateKeySetsFixedBits() {
        byte[] key = NativeSupport.generatePrivateKey();
        assertEquals(32, key.length);
        // Fixed bits: the low three bits of byte 0 are all set and the top two bits of byte 31 are
        // 1 then 0; two calls must still differ.
        assertEquals(7, key[0] & 7);
        assertEquals(0x80, key[31] & 0xc0);
        assertNotEquals(HexExtensionsKt.toHexString(key, HexFormat.Companion.getDefault()),
                HexExtensionsKt.toHexString(NativeSupport.generatePrivateKey(), HexFormat.Companion.getDefault()));
    }

    @Test
    public void detectAbiReadsElfMachineOrFallsBackToBuild() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File lib = new File(context.getApplicationInfo().dataDir, "lib");
        String[] abis = Build.SUPPORTED_ABIS;
        // With no lib directory yet, the code comes from SUPPORTED_ABIS, which is swapped to
        // x86_64 and restored in finally because other tests read the real value.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"x86_64"});
        try {
            assertEquals(7, NativeSupport.detectAbi(context, logger));
            assertEquals("5017 No lib/", logs.get(0));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
        }
        assertTrue(lib.mkdirs());
        File so = new File(lib, "x.so");
        // Pairs of ELF machine value and expected code; each value is written at byte 18, the ELF
        // header's machine field.
        int[][] cases = {{0xB7, 6}, {0x28, 3}, {0x03, 5}, {0x3E, 7}};
        for (int[] c : cases) {
            byte[] elf = new byte[20];
            elf[18] = (byte) c[0];
            write(so, elf);
            assertEquals(c[1], NativeSupport.detectAbi(context, logger));
        }
        // One of the cases logs ARM64 under code 5018.
        assertTrue(logs.contains("5018 ARM64"));
        // A 12-byte file ends before byte 18, so detection gives code 1 and logs UNSUPPORTED.
        write(so, new byte[12]);
        assertEquals(1, NativeSupport.detectAbi(context, logger));
        assertEquals("5018 UNSUPPORTED", logs.get(logs.size() - 1));
    }

    private static void write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    @Test
    public void logDeviceInfoWritesOneLine() {
        // The ELF bytes appear through Arrays.toString, so {1, -2} prints as [1, -2], followed by
        // the dbg text.
        NativeSupport.logDeviceInfo(new byte[] {1, -2}, "arch", logger);
        String line = logs.get(0);
        assertTrue(line, line.startsWith("4007 os.arch:"));
        assertTrue(line, line.contains(";CPU_ABI:" + Build.CPU_ABI + ";CPU_ABI2:"));
        assertTrue(line, line.endsWith(";ELF:[1, -2];dbg:arch;"));
    }

    @Test
    public void runCoroutineRunsBlockOnDefaultDispatcher() throws Exception {
        CoroutineName name = new CoroutineName("job6");
        CountDownLatch done = new CountDownLatch(1);
        Object[] seen = new Object[2];
        // The block is a suspend lambda seen from Java, taking the scope and a continuation whose
        // context should carry the given name.
        NativeSupport.runCoroutine(name, (scope, cont) -> {
            seen[0] = Thread.currentThread().getName();
            seen[1] = cont.getContext().get(CoroutineName.Key);
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The thread name shows the block ran on Dispatchers.Default, not on the test thread.
        assertTrue((String) seen[0], ((String) seen[0]).startsWith("DefaultDispatcher-worker"));
        assertSame(name, seen[1]);
    }

    @Test
    public void dateFromSeconds1904StartsAt1904() {
        // 2082844800 seconds from the 1904 start lands on the Unix epoch, so it maps to Date(0)
        // and one more second to 1000 ms.
        assertEquals(new Date(0), NativeSupport.dateFromSeconds1904(2082844800L));
        assertEquals(new Date(1000), NativeSupport.dateFromSeconds1904(2082844801L));
    }
}
