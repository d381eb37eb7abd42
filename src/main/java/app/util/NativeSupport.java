/*
 * Gathers static helpers: argument checks, launching a coroutine on a standalone task, converting
 * a seconds count with a fixed epoch offset to a Date, X25519 key agreement and key generation,
 * and native ABI detection. derivePublicKey feeds a fixed base u-coordinate into x25519. detectAbi
 * reads the ELF header of a bundled .so, falls back to device properties, and calls logDeviceInfo
 * whenever it cannot classify the architecture. The instance side implements ViewCallback and
 * ValueSupplier: get reads the current flag value and the view hooks do nothing. No mutable fields
 * are shared between methods, and x25519 works on copies of its inputs.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.ads.ArrayUtils;
import app.ads.CurveTables;
import app.ads.DiagnosticLogger;
import app.ads.PatternFileFilter;
import app.ads.RandomBytes;
import app.config.ListHolder;
import app.config.ValueSupplier;
import app.coroutine.StandaloneTask;
import app.flags.FlagValues;
import app.runtime.StringPool;

import com.google.gson.internal.d_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.HexExtensionsKt;
import kotlin.text.HexFormat;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CopyableThreadContextElement;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * Has no instance fields, so the single INSTANCE can be shared wherever a ViewCallback or
 * ValueSupplier object is needed.
 */
public class NativeSupport implements ViewCallback, ValueSupplier {

    public static final NativeSupport INSTANCE = new NativeSupport();

    /**
     * Throws an IllegalArgumentException with no message when condition is false; true does
     * nothing.
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Copyable elements in the context are folded into copies only when the copyable check reports any.
     */
    public static void runCoroutine(CoroutineContext.Element element,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        // element is itself a CoroutineContext, so it serves as the whole context as is when it
        // holds no copyable elements.
        Object folded = element;
        CoroutineContext context = element;
        CoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        Boolean initial = Boolean.FALSE;
        Function2<Boolean, CoroutineContext.Element, Boolean> check = (has, e) -> has || e instanceof CopyableThreadContextElement;
        boolean hasCopyableLeft = initial;
        // Folding with check gives true if any element is a CopyableThreadContextElement.
        // hasCopyableLeft stays false, so only this value decides the branch.
        boolean hasCopyableRight = (Boolean) element.fold(initial, check);
        if (hasCopyableLeft || hasCopyableRight) {
            if (hasCopyableRight) {
                // Rebuilds the context from empty and puts copyForChild() of each copyable element
                // in place of the original, so the new coroutine gets its own copy; other elements
                // pass through unchanged.
                folded = element.fold(empty, (CoroutineContext acc, CoroutineContext.Element e) -> acc.plus(
                        e instanceof CopyableThreadContextElement ? ((CopyableThreadContextElement<?>) e).copyForChild() : e));
            }
            context = (CoroutineContext) folded;
            folded = context;
            empty.plus(context);
        }
        // The extra folded != dispatcher test means a context that is exactly the default
        // dispatcher is used without change.
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Add the default dispatcher unless the context already has an interceptor
        CoroutineContext newContext = folded != dispatcher && context.get(ContinuationInterceptor.Key) == null
                ? context.plus(dispatcher) : context;
        // The task receives the block's result and serves as both the block's CoroutineScope
        // receiver and its completion continuation in every branch below.
        AbstractCoroutine<Unit> coroutine = new StandaloneTask(newContext, true);
        // DEFAULT is the first CoroutineStart constant, so start is 0 and the final else branch
        // runs. Ordinal 1 (LAZY) starts nothing, 2 (ATOMIC) resumes without the cancellation
        // check, and 3 (UNDISPATCHED) runs in the caller's thread.
        int start = CoroutineStart.DEFAULT.ordinal();
        if (start != 0) {
            if (start != 1) {
                if (start != 2) {
                    if (start != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Run the block directly in the caller's thread
                    Object result;
                    try {
                        CoroutineContext coroutineContext = coroutine.getContext();
                        // Installs the coroutine's thread-context elements for the direct call and
                        // restores them in finally, even when the block throws.
                        Object state = ThreadContextKt.updateThreadContext(coroutineContext, null);
                        try {
                            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                            result = block.invoke(coroutine, coroutine);
                        } finally {
                            ThreadContextKt.restoreThreadContext(coroutineContext, state);
                        }
                    } catch (Throwable t) {
                        coroutine.resumeWith(ResultKt.createFailure(t));
                        return;
                    }
                    // A block that suspends completes the task itself later; only a value returned
                    // directly completes it here.
                    if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        coroutine.resumeWith(result);
                    }
                } else {
                    // Starts the block through its interceptor with a plain resumeWith, skipping
                    // the cancellation check used on the default path.
                    IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, coroutine, coroutine)).resumeWith(Unit.INSTANCE);
                }
            }
        } else {
            try {
                // Creates the block's continuation, wraps it with the context's interceptor and
                // resumes it with Unit, which hands it to the dispatcher instead of running it
                // inline.
                DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, coroutine, coroutine)), Unit.INSTANCE);
            } catch (Throwable t) {
                // On a launch failure the task is completed with that failure, and the throwable
                // still propagates to the caller.
                coroutine.resumeWith(ResultKt.createFailure(t));
                throw t;
            }
        }
    }

    /** Converts seconds since 1904-01-01 to a Date. */
    public static Date dateFromSeconds1904(long seconds) {
        // Shifts the count to the Unix epoch and scales it to milliseconds. For example, seconds =
        // 2082844800 gives (2082844800 − 2082844800) × 1000 = 0 ms. Products beyond the long range
        // wrap around.
        return new Date((seconds + -2082844800L) * 1000L);
    }

    /**
     * Unlike checkArgument, this puts the name and the offending value in the message; zero
     * passes.
     */
    public static void checkNonNegative(String name, int value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    /**
     * Computes a shared value from a 32-byte scalar and a 32-byte peer u-coordinate. Both inputs
     * are copied first, so the masking below leaves the caller's arrays as they were.
     */
    public static byte[] x25519(byte[] privateKey, byte[] publicKey) throws InvalidKeyException {
        if (privateKey.length != 32) throw new InvalidKeyException("Private key must have 32 bytes.");
        final long[] result = new long[11]; // Used as 10 and 11 elements
        final byte[] privateKeyDup = Arrays.copyOf(privateKey, 32);

        // Clears the low three bits of the first byte, clears the top bit of the last byte and
        // sets the bit below it. Read little-endian, the scalar is then a multiple of 8 with its
        // highest set bit at position 254.
        privateKeyDup[0] &= 0xf8;
        privateKeyDup[31] &= 0x7f;
        privateKeyDup[31] |= 0x40;
        if (publicKey.length != 32) throw new InvalidKeyException("Public key length is not 32-byte");
        final byte[] publicKeyDup = Arrays.copyOf(publicKey, 32);
        publicKeyDup[31] &= 0x7f; // mask the leftmost bit
        // Rejects the peer key when it equals any of the first seven entries of
        // CurveTables.BANNED_KEYS, compared in constant time after the top-bit mask. The message
        // carries the matching table entry in hex.
        for (int i = 0; i < 7; i++) {
            if (ArrayUtils.constantTimeEquals(CurveTables.BANNED_KEYS[i], publicKeyDup))
                throw new InvalidKeyException("Banned public key: ".concat(HexExtensionsKt.toHexString(CurveTables.BANNED_KEYS[i], HexFormat.Companion.getDefault())));
        }
        final long[] xinput = new long[10];
        // Unpacks the masked key into ten limbs. Each limb reads four little-endian bytes at
        // offset d_2.x[i], shifts right by d_2.y[i], and masks with d_2.z[0] for even i or
        // d_2.z[1] for odd i.
        for (int i = 0; i < 10; i++) {
            int offset = d_2.x[i];
            long low = publicKeyDup[offset] & 0xFF
                    | ((long) (publicKeyDup[offset + 1] & 0xFF)) << 8
                    | ((long) (publicKeyDup[offset + 2] & 0xFF)) << 16;
            xinput[i] = (((long) (publicKeyDup[offset + 3] & 0xFF)) << 24 | low) >> d_2.y[i] & d_2.z[i & 1];
        }
        // Ladder state starts as pointX = 1, pointZ = 0, sumX = the peer limbs and sumZ = 1. The
        // arrays are 19 long, but only the first ten entries are copied in and out.
        long[] sumX = new long[19];
        long[] sumZ = new long[19];
        sumZ[0] = 1;
        long[] pointX = new long[19];
        pointX[0] = 1;
        long[] pointZ = new long[19];
        long[] nextSumX = new long[19];
        long[] nextSumZ = new long[19];
        nextSumZ[0] = 1;
        long[] nextPointX = new long[19];
        long[] nextPointZ = new long[19];
        nextPointZ[0] = 1;

        System.arraycopy(xinput, 0, sumX, 0, 10);
        // Montgomery ladder over the scalar bits, most significant first
        for (int byteIndex = 0; byteIndex < 32; byteIndex++) {
            // Byte 31 is read first and bits run from 7 down to 0, giving 256 steps in all; select
            // is the current scalar bit.
            int b = privateKeyDup[32 - byteIndex - 1] & 0xFF;
            for (int bp = 0; bp < 8; bp++) {
                int select = (b >> (7 - bp)) & 1;
                // Only these swaps and the pair after the arithmetic depend on select. The calls
                // between them are identical whatever the bit is.
                CurveTables.conditionalSwap(pointX, sumX, select);
                CurveTables.conditionalSwap(pointZ, sumZ, select);

                // origX and origXPrime keep the first ten limbs of pointX and sumX, because both
                // arrays are overwritten in place by the next call while their old values are
                // still needed.
                final long[] origX = Arrays.copyOf(pointX, 10);
                final long[] zzz = new long[19];
                final long[] xx = new long[19];
                final long[] zz = new long[19];
                final long[] xxPrime = new long[19];
                final long[] zzPrime = new long[19];
                final long[] zzzPrime = new long[19];
                final long[] xxxPrime = new long[19];
                d_2.m(pointX, pointX, pointZ);
                d_2.l(pointZ, origX, pointZ);
                final long[] origXPrime = Arrays.copyOf(sumX, 10);
                d_2.m(sumX, sumX, sumZ);
                d_2.l(sumZ, origXPrime, sumZ);
                d_2.h(xxPrime, sumX, pointZ);
                d_2.h(zzPrime, pointX, sumZ);
                d_2.j(xxPrime);
                d_2.i(xxPrime);
                d_2.j(zzPrime);
                d_2.i(zzPrime);
                // Remembers the current sumX buffer so it can be recycled as nextSumX once the
                // step ends.
                final long[] oldSumX = sumX;
                System.arraycopy(xxPrime, 0, origXPrime, 0, 10);
                d_2.m(xxPrime, xxPrime, zzPrime);
                d_2.l(zzPrime, origXPrime, zzPrime);
                d_2.k(xxxPrime, xxPrime);
                d_2.k(zzzPrime, zzPrime);
                d_2.h(zzPrime, zzzPrime, xinput);
                d_2.j(zzPrime);
                d_2.i(zzPrime);
                // Only the first ten entries of the results move into the next-state arrays.
                System.arraycopy(xxxPrime, 0, nextSumX, 0, 10);
                System.arraycopy(zzPrime, 0, nextSumZ, 0, 10);

                d_2.k(xx, pointX);
                d_2.k(zz, pointZ);
                d_2.h(nextPointX, xx, zz);
                d_2.j(nextPointX);
                d_2.i(nextPointX);
                d_2.l(zz, xx, zz);
                Arrays.fill(zzz, 10, 18, 0L);
                // 121665 equals (486662 − 2) / 4, where 486662 is the curve coefficient used in
                // the check further down. Each of the ten limbs is scaled by it before the calls
                // that follow.
                for (int i = 0; i < 10; i++) zzz[i] = zz[i] * 121665L;
                d_2.i(zzz);
                d_2.m(zzz, zzz, xx);
                d_2.h(nextPointZ, zz, zzz);
                d_2.j(nextPointZ);
                d_2.i(nextPointZ);
                CurveTables.conditionalSwap(nextPointX, nextSumX, select);
                CurveTables.conditionalSwap(nextPointZ, nextSumZ, select);

                // The new values become current; the old buffers are reused for the next step
                sumX = nextSumX;
                nextSumX = oldSumX;
                long[] swap = pointZ;
                pointZ = nextPointZ;
                nextPointZ = swap;
                swap = pointX;
                pointX = nextPointX;
                nextPointX = swap;
                swap = sumZ;
                sumZ = nextSumZ;
                nextSumZ = swap;
            }
        }

        // Invert pointZ by exponentiation
        final long[] inverseZ = new long[10];
        final long[] zSquared = new long[10];
        final long[] z9 = new long[10];
        final long[] z11 = new long[10];
        final long[] z2to5 = new long[10];
        final long[] z2to10 = new long[10];
        final long[] z2to20 = new long[10];
        final long[] z2to50 = new long[10];
        final long[] z2to100 = new long[10];
        final long[] t0 = new long[10];
        final long[] t1 = new long[10];
        // A fixed chain of d_2.k and d_2.g calls. Each loop from 2 to N repeats two calls (N − 2)
        // / 2 times, so together with the two calls before it a run makes N calls of d_2.k. For
        // example, N = 10 gives 2 + 4 × 2 = 10.
        d_2.k(zSquared, pointZ);
        d_2.k(t1, zSquared);
        d_2.k(t0, t1);
        d_2.g(z9, t0, pointZ);
        d_2.g(z11, z9, zSquared);
        d_2.k(t0, z11);
        d_2.g(z2to5, t0, z9);
        d_2.k(t0, z2to5);
        d_2.k(t1, t0);
        d_2.k(t0, t1);
        d_2.k(t1, t0);
        d_2.k(t0, t1);
        d_2.g(z2to10, t0, z2to5);
        d_2.k(t0, z2to10);
        d_2.k(t1, t0);
        for (int n = 2; n < 10; n += 2) {
            d_2.k(t0, t1);
            d_2.k(t1, t0);
        }
        d_2.g(z2to20, t1, z2to10);
        d_2.k(t0, z2to20);
        d_2.k(t1, t0);
        for (int n = 2; n < 20; n += 2) {
            d_2.k(t0, t1);
            d_2.k(t1, t0);
        }
        d_2.g(t0, t1, z2to20);
        d_2.k(t1, t0);
        d_2.k(t0, t1);
        for (int n = 2; n < 10; n += 2) {
            d_2.k(t1, t0);
            d_2.k(t0, t1);
        }
        d_2.g(z2to50, t0, z2to10);
        d_2.k(t0, z2to50);
        d_2.k(t1, t0);
        for (int n = 2; n < 50; n += 2) {
            d_2.k(t0, t1);
            d_2.k(t1, t0);
        }
        d_2.g(z2to100, t1, z2to50);
        d_2.k(t1, z2to100);
        d_2.k(t0, t1);
        for (int n = 2; n < 100; n += 2) {
            d_2.k(t1, t0);
            d_2.k(t0, t1);
        }
        d_2.g(t1, t0, z2to100);
        d_2.k(t0, t1);
        d_2.k(t1, t0);
        for (int n = 2; n < 50; n += 2) {
            d_2.k(t0, t1);
            d_2.k(t1, t0);
        }
        d_2.g(t0, t1, z2to50);
        // Five calls of d_2.k in a row come before the last product with z11.
        d_2.k(t1, t0);
        d_2.k(t0, t1);
        d_2.k(t1, t0);
        d_2.k(t0, t1);
        d_2.k(t1, t0);
        d_2.g(inverseZ, t1, z11);
        // result is formed from the ladder's final pointX and inverseZ, and is what the method
        // returns once the check below passes.
        d_2.g(result, pointX, inverseZ);
        final long[] u = new long[10];
        final long[] v = new long[10];
        final long[] w = new long[11]; // Used as 10 and 11 elements
        final long[] a24 = new long[11]; // Used as 10 and 11 elements
        final long[] u2 = new long[11]; // Used as 10 and 11 elements
        // From here to the comparison, a second value is derived from result, the peer limbs, the
        // final sumX and sumZ and the coefficient 486662, and is compared against w.
        d_2.g(u, xinput, result);
        d_2.m(v, xinput, result);
        final long[] curveA = new long[10];
        curveA[0] = 486662L;
        d_2.m(a24, v, curveA);
        d_2.g(a24, a24, sumZ);
        d_2.m(a24, a24, sumX);
        d_2.g(a24, a24, u);
        d_2.g(a24, a24, sumX);
        // Each of the ten limbs of a24 is multiplied by 4 into w, and d_2.i is then applied to w
        // before a24 is reused for the other side.
        for (int idx = 0; idx < 10; idx++) w[idx] = 4 * a24[idx];
        d_2.i(w);
        d_2.g(a24, u, sumZ);
        d_2.l(a24, a24, sumZ);
        d_2.g(u2, v, sumX);
        d_2.m(a24, a24, u2);
        d_2.k(a24, a24);
        // Check we got the same result
        if (!ArrayUtils.constantTimeEquals(d_2.n(w), d_2.n(a24)))
            throw new IllegalStateException("Arithmetic error in curve multiplication with the public key: "
                    .concat(HexExtensionsKt.toHexString(publicKey, HexFormat.Companion.getDefault())));
        // Reached only when both derived values agree; the d_2.n form of result is returned.
        return d_2.n(result);
    }

    /**
     * Detects the native ABI: 1 unsupported, 3 ARM7, 5 X86, 6 ARM64, 7 X86_64.
     */
    public static final int detectAbi(final Context context, DiagnosticLogger logger) {
        // Bundled native libraries are looked for under lib in the app's data directory.
        final File dataDirectory = new File(context.getApplicationInfo().dataDir);
        final File libDirectory = new File(dataDirectory, "lib");
        int abi = 1000; // Not found from the app's libraries; resolved from the device below
        if (!libDirectory.exists()) {
            logger.log("No lib/", 5017);
        } else {
            // Any file ending in .so, in any letter case, qualifies. listFiles returns null when
            // the directory cannot be read, and that case is handled like an empty result.
            final File[] soArray = libDirectory.listFiles(new PatternFileFilter(Pattern.compile(".*\\.so$", Pattern.CASE_INSENSITIVE)));
            if (soArray == null || soArray.length == 0) {
                logger.log("No .so", 5017);
            } else {
                // Only the first file returned is examined. File.listFiles gives no ordering
                // guarantee, so with several libraries the choice depends on the file system.
                final File soFile = soArray[0];
                abi = 1; // Unsupported unless the ELF header names a known machine
                try (final FileInputStream is = new FileInputStream(soFile)) {
                    // Twenty bytes reach the machine field at offsets 18 and 19 of the ELF header.
                    // A short read leaves abi at 1 and logs nothing.
                    byte[] elf = new byte[20];
                    if (is.read(elf) != elf.length) {
                        // Unreadable header
                    } else {
                        // Byte 5 is the ELF data-encoding byte. A header marked big-endian is
                        // logged with its raw bytes and stays unsupported.
                        if (elf[5] == 2) { // Big endian
                            logDeviceInfo(elf, null, logger);
                        } else {
                            // The machine field is little-endian, so bytes 19 and 18 are swapped
                            // into ByteBuffer's default big-endian order. For example, 0xB7, 0x00
                            // at offsets 18 and 19 become {0x00, 0xB7}, which reads as 183 and
                            // maps to 6.
                            byte[] machineBytes = {0, 0};
                            machineBytes[0] = elf[19];
                            machineBytes[1] = elf[18];

                            short machine = ByteBuffer.wrap(machineBytes).getShort(); // Little endian
                            switch (machine) {
                                case 0x03:
                                    abi = 5; // IA-32
                                    break;
                                case 0x28:
                                    abi = 3; // ARM
                                    break;
                                case 0x3E:
                                    abi = 7; // x86-64
                                    break;
                                case 0xB7:
                                    abi = 6; // AArch64
                                    break;
                                default:
                                    // Any other machine keeps abi at 1 and logs the raw header.
                                    logDeviceInfo(elf, null, logger);
                            }
                        }
                    }
                } catch (IOException e) {
                    // A read failure keeps abi at 1 and logs the exception text instead of header
                    // bytes.
                    logDeviceInfo(null, e.toString(), logger);
                }
            }
        }

        // The device fallback runs only when no lib directory or no .so file was found.
        if (abi == 1000) {
            // A property value of i686 or armv71 is kept. Any other or empty value is replaced by
            // the first SUPPORTED_ABIS entry, then by CPU_ABI, then by CPU_ABI2.
            final Set<String> oddSet = new HashSet<>(Arrays.asList("i686", "armv71"));
            String arch = System.getProperty(StringPool.get(21));
            if (TextUtils.isEmpty(arch) || !oddSet.contains(arch)) {
                try {
                    // SUPPORTED_ABIS is read by reflection. If the field is missing or
                    // inaccessible, the catch logs code 2024 and takes the same CPU_ABI then
                    // CPU_ABI2 fallback.
                    final String[] supportedAbis = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
                    if (supportedAbis != null && supportedAbis.length > 0) {
                        arch = supportedAbis[0];
                    } else {
                        arch = Build.CPU_ABI;
                        if (arch == null) {
                            arch = Build.CPU_ABI2;
                        }
                    }
                } catch (NoSuchFieldException | IllegalAccessException ex) {
                    logger.logError(2024, 0L, ex);
                    arch = Build.CPU_ABI;
                    if (arch == null) {
                        arch = Build.CPU_ABI2;
                    }
                }
            }

            // Matching ignores case, so "ARM64-V8A" still maps to 6. An empty value or any unknown
            // name is logged and treated as unsupported.
            if (TextUtils.isEmpty(arch)) {
                logDeviceInfo(null, "Empty dev arch", logger);
                abi = 1;
            } else if (arch.equalsIgnoreCase("i686") || arch.equalsIgnoreCase("x86")) {
                abi = 5;
            } else if (arch.equalsIgnoreCase("x86_64")) {
                abi = 7;
            } else if (arch.equalsIgnoreCase("arm64-v8a")) {
                abi = 6;
            } else if (arch.equalsIgnoreCase("armeabi-v7a") || arch.equalsIgnoreCase("armv71")) {
                abi = 3;
            } else {
                logDeviceInfo(null, arch, logger);
                abi = 1;
            }
        }

        final String logAbi;
        // Turns the code into a label for the 5018 log entry. By this point abi is one of 1, 3, 5,
        // 6 or 7.
        switch (abi) {
            case 5:
                logAbi = "X86";
                break;
            case 6:
                logAbi = "ARM64";
                break;
            case 3:
                logAbi = "ARM7";
                break;
            case 7:
                logAbi = "X86_64";
                break;
            case 1:
                logAbi = "UNSUPPORTED";
                break;
            default:
                logAbi = "null";
        }
        logger.log(logAbi, 5018);
        return abi;
    }

    /**
     * Draws 32 random bytes and applies fixed masks: the low three bits of byte 0 are set, and in
     * byte 31 bit 6 is cleared and bit 7 is set.
     */
    public static byte[] generatePrivateKey() {
        byte[] privateKey = RandomBytes.generate(32);
        privateKey[0] |= 7;
        privateKey[31] &= 0x3f;
        privateKey[31] |= 0x80;
        return privateKey;
    }

    public static byte[] derivePublicKey(byte[] privateKey) throws InvalidKeyException {
        // Repeats the length check so the failure names the private key before x25519 is entered.
        if (privateKey.length != 32) throw new InvalidKeyException("Private key must have 32 bytes.");
        byte[] pub = new byte[32];
        // The peer value is u = 9 in little-endian form: the first byte is 9 and the other 31 are
        // zero.
        pub[0] = 0x09;
        return x25519(privateKey, pub);
    }

    /**
     * Builds one semicolon-separated line from the system property, the ABI lists and, when
     * non-null, the raw ELF bytes and a free-text detail. The line is logged under code 4007.
     */
    public static final void logDeviceInfo(byte[] elf, String defaultArch, DiagnosticLogger logger) {
        StringBuilder b = new StringBuilder("os.arch:");
        b.append(System.getProperty(StringPool.get(21))).append(";");
        try {
            // A reflection failure only omits the supported_abis part; the rest of the line is
            // still built.
            final String[] supportedAbis = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
            if (supportedAbis != null) {
                b.append("supported_abis:").append(Arrays.toString(supportedAbis)).append(";");
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
        b.append("CPU_ABI:").append(Build.CPU_ABI).append(";");
        b.append("CPU_ABI2:").append(Build.CPU_ABI2).append(";");
        if (elf != null) {
            b.append("ELF:").append(Arrays.toString(elf)).append(";");
        }
        if (defaultArch != null) {
            b.append("dbg:").append(defaultArch).append(";");
        }
        logger.log(b.toString(), 4007);
    }

    @Override
    public Object get() {
        List list = ListHolder.items;
        return FlagValues.current.get().value();
    }

    /**
     * Both ViewCallback hooks, bind and unbind, do nothing, so attaching or detaching views has no
     * effect on this object.
     */
    @Override
    public void bind(View view) {}

    @Override
    public void unbind() {}
}
