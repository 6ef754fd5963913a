/*
 * Checks small pieces of library code one at a time: certificate hostname matching, keyframe
 * interpolation, trace ids, and thread-local context storage. It also covers a letter-shift
 * cipher, okhttp routing and frame helpers, reflective lambda naming, and region matching. The
 * rest are null checks, a map-copying builder and download-range validation. The tests share no
 * state, and each builds its own inputs.
 */
package app.core;

import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.security.cert.*;
import java.util.*;
import java.util.function.Supplier;
import java.util.logging.*;
import java.util.logging.Logger;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSession;

import okhttp3.*;
import okhttp3.Protocol;
import okio.Buffer;

import org.junit.Test;

public class LibraryFragmentsTest {
    // Self-signed; SANs: DNS *.example.com, DNS host.test, IP 127.0.0.1; CN other.test.
    private static final String CERT = "MIIBrDCCAVKgAwIBAgIUZ8PkxR6wd0AfJcnCoVXzkuhrRmowCgYIKoZIzj0EAwIwFTETMBEGA1UEAwwKb3RoZXIudGVzdDAgFw0y"
            + "NjEyMTIyMjAzMDZaGA8yMTI2MTExODIyMDMwNlowFTETMBEGA1UEAwwKb3RoZXIudGVzdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABAgQosCw99DMtCrV"
            + "7kCqAJJG0abOW8uF6X7zYtr9Zx9npZdQRGzlbj/hO7jWGCBgHVwmOedrm/O82OpA66rcZzqjfjB8MB0GA1UdDgQWBBSrufF/HTRuEbpFmUT53RbqV7DyGjAf"
            + "BgNVHSMEGDAWgBSrufF/HTRuEbpFmUT53RbqV7DyGjAPBgNVHRMBAf8EBTADAQH/MCkGA1UdEQQiMCCCDSouZXhhbXBsZS5jb22CCWhvc3QudGVzdIcEfwAA"
            + "ATAKBggqhkjOPQQDAgNIADBFAiAtIRVwrix/VxvP2CGRI9dzPEXN21oIVE4Xez20E1RwQQIhAPjGjDUCCugkxteQLvnk/Z40Zm08X1WWPe8CZqX/btDV";

    @Test
    public void hostnameVerifierChecksSubjectAltNames() throws Exception {
        Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT)));
        // The proxy answers every SSLSession call with the certificate array, which is all the
        // verifier needs from the session.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SSLSession.class}, (p, m, a) -> new Certificate[] {cert});
        CertHostnameVerifier v = CertHostnameVerifier.INSTANCE;
        for (String ok : new String[] {"host.test", "HOST.test.", "a.example.com", "127.0.0.1"}) {
            assertTrue(ok, v.verify(ok, session));
        }
        // other.test is only the common name, example.com is not covered by *.example.com, and the
        // last two appear nowhere in the certificate.
        for (String no : new String[] {"other.test", "example.com", "127.0.0.2", "x.test"}) {
            assertFalse(no, v.verify(no, session));
        }
    }

    @Test
    public void wildcardRules() {
        CertHostnameVerifier v = CertHostnameVerifier.INSTANCE;
        // Case and a trailing dot on the pattern are ignored.
        assertTrue(v.verifyHostPattern("a.b.com", "*.B.com."));
        // A wildcard stands for exactly one whole leftmost label: not none, not two, not part of a
        // label, and only one wildcard per pattern.
        assertFalse(v.verifyHostPattern("b.com", "*.b.com"));
        assertFalse(v.verifyHostPattern("x.a.b.com", "*.b.com"));
        assertFalse(v.verifyHostPattern("ab.b.com", "a*.b.com"));
        assertFalse(v.verifyHostPattern("a.b.com", "*.*.com"));
        // A pattern of just the wildcard and a dot never matches, and neither does one that starts
        // with a dot.
        assertFalse(v.verifyHostPattern("a.", "*."));
        assertFalse(v.verifyHostPattern(".b.com", ".b.com"));
    }

    @Test
    public void keyframeSetsInterpolateAndCopy() {
        // Four values sit at fractions 0, 1/3, 2/3 and 1; 0.5 falls halfway between 10 and 40,
        // giving 25.
        KeyframeSet floats = KeyframeSet.ofFloat(0f, 10f, 40f, 100f);
        assertEquals(0f, (Float) floats.getValue(0f), 1e-4f);
        assertEquals(25f, (Float) floats.getValue(0.5f), 1e-4f);
        assertEquals(100f, (Float) floats.getValue(1f), 1e-4f);
        KeyframeSet ints = KeyframeSet.ofInt(0, 30, 60, 90);
        // The next keyframe's interpolator bends its interval: 0.5 is halfway from 30 to 60,
        // squared to 0.25, so 30 plus 7.5 gives 37 as an int.
        ints.keyframes.get(2).setInterpolator(t -> t * t);
        assertEquals(37, ints.getValue(0.5f));
        // An evaluator that returns its end value makes the result that interval's end, 60.
        ints.setEvaluator((android.animation.TypeEvaluator<Integer>) (t, a, b) -> b);
        assertEquals(60, ints.getValue(0.5f));
        KeyframeSet copy = floats.copy();
        // The copy holds its own keyframes, so changing it leaves the original at 10.
        copy.keyframes.get(1).setAnimatedValue(20f);
        assertEquals(10f, (Float) floats.keyframes.get(1).getAnimatedValue(), 0f);
        assertEquals(" 0.0  20.0  40.0  100.0  ", copy.toString());
        // Cloning a keyframe made with only a fraction still gives one with no value.
        assertFalse(Keyframe.ofInt(0.5f).clone().isValueSet());
        assertFalse(Keyframe.ofFloat(0.5f).clone().isValueSet());
        // With a single value the set runs from zero, so a quarter of the way to 8 is 2.
        KeyframeSet two = KeyframeSet.ofFloat(8f);
        assertEquals(2f, (Float) two.getValue(0.25f), 1e-4f);
    }

    @Test
    public void traceAndSpanIds() {
        assertEquals("SpanContext{traceId=TraceId{traceId=" + "0".repeat(32) + "}, spanId=SpanId{spanId="
                + "0".repeat(16) + "}, traceOptions=TraceOptions{sampled=false}}", SpanContext.INVALID.toString());
        assertEquals(0, TraceId.ZERO.compareTo(TraceId.ZERO));
    }

    @Test
    public void threadLocalStorageAttachesRestoresAndLogsWrongDetach() {
        ThreadLocalContextStorage storage = new ThreadLocalContextStorage();
        Context2 a = new Context2();
        Context2 b = new Context2();
        // attach returns the context it replaced, the root at first, so the caller can restore it
        // later.
        assertSame(Context2.ROOT, storage.attach(a));
        assertSame(a, storage.attach(b));
        storage.detach(b, a);
        assertSame(a, storage.current());
        List<LogRecord> logged = new ArrayList<>();
        Logger logger = Logger.getLogger(ThreadLocalContextStorage.class.getName());
        // The handler collects records, and parent handlers are turned off so the expected error
        // is captured and not printed; both changes are undone right after.
        Handler h = new Handler() {
            @Override public void publish(LogRecord r) { logged.add(r); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        logger.setUseParentHandlers(false);
        logger.addHandler(h);
        // b is not current, so this detach logs a severe record, yet it still restores the given
        // root.
        storage.detach(b, Context2.ROOT);
        logger.removeHandler(h);
        logger.setUseParentHandlers(true);
        assertEquals(Level.SEVERE, logged.get(0).getLevel());
        assertSame(Context2.ROOT, storage.current());
        // The root is kept as an empty thread-local slot, and current() maps that back to the
        // root.
        assertNull(ThreadLocalContextStorage.CURRENT.get());
    }

    @Test
    public void caesarCipherShiftsLettersAndRefusesNonNumericKeys() throws Exception {
        Cipher cipher = new CaesarCipher();
        // The key is parsed as a number; 29 wraps at 26 to a shift of 3, so z becomes c and W
        // becomes Z, while punctuation, spaces and digits stay as they are.
        cipher.setKey("29".getBytes());
        assertEquals("Kcd, zZ-1", new String(cipher.encrypt("Hza, wW-1".getBytes())));
        assertEquals("Hza, wW-1", new String(cipher.decrypt("Kcd, zZ-1".getBytes())));
        // A key that is not a number is rejected only when encrypting, as a CipherException caused
        // by a NumberFormatException.
        cipher.setKey("x".getBytes());
        try {
            cipher.encrypt("a".getBytes());
            fail();
        } catch (CipherException e) {
            assertTrue(e.getCause() instanceof NumberFormatException);
        }
    }

    @Test
    public void okhttpPieces() throws Exception {
        Address address = new Address("localhost", 80, Dns.SYSTEM, SocketFactory.getDefault(), null, null, null,
                okhttp3.Authenticator.NONE, null, Collections.singletonList(Protocol.HTTP_1_1),
                Collections.singletonList(ConnectionSpec.CLEARTEXT), ProxySelector.getDefault());
        WebSocketRegistry registry = new WebSocketRegistry();
        registry.register(new Route(address, java.net.Proxy.NO_PROXY, InetSocketAddress.createUnresolved("localhost", 80)));
        // A separately built route with equal parts counts as registered.
        assertTrue(registry.isRegistered(new Route(address, java.net.Proxy.NO_PROXY,
                InetSocketAddress.createUnresolved("localhost", 80))));
        Buffer source = new Buffer().writeUtf8("abcdef");
        // The no-op listener consumes the 4 announced bytes and reports success, which leaves ef
        // in the buffer.
        assertTrue(FrameListener.NO_OP.onData(3, source, 4, false));
        assertEquals("ef", source.readUtf8());
        IOException first = new IOException("1");
        IoExceptionWrapper wrapper = new IoExceptionWrapper(first);
        IOException second = new IOException("2");
        // Later causes are attached as suppressed to the first one, and the newest becomes the
        // last cause.
        wrapper.addSuppressedCause(second);
        assertArrayEquals(new Throwable[] {second}, first.getSuppressed());
        assertSame(second, wrapper.getLastCause());
        assertEquals(okhttp3.internal.Version.userAgent(), UserAgent.get());
    }

    static class Lambda extends ReflectiveLambda<String> implements Supplier<String> {
        Lambda() {
            // Arity 0 is passed up; toString then shows the implemented generic interface.
            super(0);
        }

        @Override public String get() {
            return "";
        }
    }

    @Test
    public void kotlinDerivedHelpers() {
        assertEquals("java.util.function.Supplier<java.lang.String>", new Lambda().toString());
        // Compares the first string from offset 6 with the second, with or without case; at offset
        // 3 of Hello only two chars remain, too few for lox.
        assertTrue(StringsKt.matchesRegion("Hello World", "world", true, 6));
        assertFalse(StringsKt.matchesRegion("Hello World", "world", false, 6));
        assertFalse(StringsKt.matchesRegion("Hello", "lox", true, 3));
    }

    @Test
    public void preconditionsParamsAndRanges() throws Exception {
        assertEquals("v", Preconditions.checkNotNull("v", "m"));
        try {
            // The given message becomes the exception's message.
            Preconditions.checkNotNull(null, "outsideShareTcf");
            fail();
        } catch (NullPointerException e) {
            assertEquals("outsideShareTcf", e.getMessage());
        }
        LinkedHashMap<String, String> extra = new LinkedHashMap<>();
        extra.put("k", "v");
        assertEquals(extra, new MapCopyBuilder(new RequestParams.Builder(), extra).build());
        new DownloadRange("u", 0, 1, null, 0, null, 0);
        // Each row holds the url, the start and the last argument; an empty or null url, or a
        // negative start or last value, must be refused.
        Object[][] refused = {{"", 0L, 0L}, {null, 0L, 0L}, {"u", -1L, 0L}, {"u", 0L, -1L}};
        for (Object[] r : refused) {
            try {
                new DownloadRange((String) r[0], (Long) r[1], 1, null, 0, null, (Long) r[2]);
                fail(Arrays.toString(r));
            } catch (ValidationException expected) {
            }
        }
    }
}
