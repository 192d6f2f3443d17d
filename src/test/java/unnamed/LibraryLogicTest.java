/*
 * Checks library logic that runs without an Android runtime: property signatures built from a
 * small name table, a lazily made getter, a close coordinator driven through a scripted gate, a
 * key predicate, and the equality and text of value types. Each test builds its objects directly
 * and sets their fields by hand where a running system would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;

/** The library parts that run on the plain JVM. */
public class LibraryLogicTest {

  /**
   * String table indexed from 0: getter name, getter descriptor, field name, field type, module
   * name; members below refer to these positions.
   */
  private static final NameTable NAMES = new NameTable("getFoo", "()I", "foo", "I", "my-mod");
  /**
   * Field member pointing at name 2, foo, and type 3, I.
   */
  private static final PropertySignatureProto.Member FIELD = new PropertySignatureProto.Member(2, 3);

  /**
   * Wraps a property in the given container, visibility and origin and asks
   * PropertySignatureBuilder for its getter signature, with a type table holding only I.
   */
  private static String signature(Declaration container, VisibilityKind visibility, DeclarationOrigin origin,
      PropertySignatureProto.Member getter, PropertySignatureProto.Member field) {
    PropertySignatureProto proto = new PropertySignatureProto(getter, field);
    return new PropertySignatureBuilder(new LoadedProperty(container, visibility, origin),
        new PropertyProto(2, 0, proto), proto, NAMES, new ProtoTypeTable("I")).getSignature();
  }

  /**
   * Origin of a top-level property in the part class Util__PartKt, with a facade class only when
   * one is given.
   */
  private static PackagePartOrigin part(String facade) {
    return new PackagePartOrigin(new PackagePartOrigin.ClassName("com/ex/Util__PartKt"),
        facade == null ? null : new PackagePartOrigin.ClassName(facade));
  }

  @Test
  public void propertySignaturesForGetterFieldPrivateToThisAndFacade() {
    ClassProto named = new ClassProto();
    // Stores string index 4, my-mod, in the class's packageName extension; the private-to-this
    // case turns it into the suffix $my_mod.
    named.extensions.put(JvmProtoExtensions.packageName, 4);
    // An explicit getter member, names 0 and 1, is used as it stands.
    assertEquals("getFoo()I", signature(new PackageContainer(), VisibilityKind.PUBLIC, null,
        new PropertySignatureProto.Member(0, 1), null));
    // With only the field, the getter name is derived from foo and its type I.
    assertEquals("getFoo()I", signature(new ProtoClassDeclaration(named), VisibilityKind.PUBLIC, null, null, FIELD));
    assertEquals("getFoo$my_mod()I",
        signature(new ProtoClassDeclaration(named), VisibilityKind.PRIVATE_TO_THIS, null, null, FIELD));
    // A part with a facade adds the part class's simple name as a suffix.
    assertEquals("getFoo$Util__PartKt()I",
        signature(new PackageContainer(), VisibilityKind.PUBLIC, part("com/ex/UtilKt"), null, FIELD));
  }

  @Test
  public void privateToThisWithoutModuleNameUsesMain() {
    // With no extension on the class, the suffix falls back to main.
    assertEquals("getFoo$main()I",
        signature(new ProtoClassDeclaration(new ClassProto()), VisibilityKind.PRIVATE_TO_THIS, null, null, FIELD));
  }

  @Test
  public void topLevelPropertyWithoutFacadeHasNoSuffix() {
    assertEquals("getFoo()I", signature(new PackageContainer(), VisibilityKind.PUBLIC, part(null), null, FIELD));
  }

  @Test
  public void propertyWithoutFieldSignatureFails() {
    // With neither getter nor field there is nothing to build from, and the builder throws.
    assertThrows(IllegalStateException.class,
        () -> signature(new PackageContainer(), VisibilityKind.PUBLIC, null, null, null));
  }

  @Test
  public void lazyResolverMakesItsGetterOnce() {
    LazyResolver resolver = new LazyResolver(null, "foo", "getFoo()I", null);
    PropertyGetter getter = resolver.resolveValue();
    // The getter points back at its resolver, and the second resolveValue returns the same object.
    assertSame(resolver, getter.property);
    assertSame(getter, resolver.resolveValue());
  }

  /** A gate that accepts, refuses (false) or fails (null) each registration. */
  private static final class Gate implements CloseGate {
    /**
     * true records the action and accepts, false refuses without recording, null throws.
     */
    final Boolean answer;
    TaggedAction registered;
    boolean released;

    Gate(Boolean answer) {
      this.answer = answer;
    }

    @Override
    public boolean isRegistered() {
      return registered != null;
    }

    @Override
    public boolean register(CloseSource source, TaggedAction action) {
      if (answer == null) throw new IllegalStateException("gate failed");
      if (answer) registered = action;
      return answer;
    }

    @Override
    public void release() {
      released = true;
      registered = null;
    }
  }

  private static CloseCoordinator started(Gate gate, Runnable onClose) {
    // Marks the coordinator started and gives it a listener wrapping onClose, the state in which
    // it registers with the gate.
    CloseCoordinator coordinator = new CloseCoordinator(null, gate, true);
    coordinator.started = true;
    coordinator.listener = new TaggedAction(0, onClose);
    return coordinator;
  }

  @Test
  public void closeCoordinatorRegistersWhileActiveAndReleasesAfter() {
    Gate gate = new Gate(true);
    int[] closes = {0};
    CloseCoordinator coordinator = started(gate, () -> closes[0]++);
    // While active, registering succeeds, so there is no error; the gate now holds the listener,
    // and running it calls onClose once.
    assertNull(coordinator.checkCloseError());
    gate.registered.run();
    assertEquals(1, closes[0]);
    // Once finished, the next check releases the gate.
    coordinator.finished = true;
    assertNull(coordinator.checkCloseError());
    assertTrue(gate.released);
  }

  @Test
  public void closeCoordinatorReportsRefusedRegistration() {
    // A refused registration comes back as a CodedException with code 11.
    assertEquals(11, ((CodedException) started(new Gate(false), () -> { }).checkCloseError()).code);
  }

  @Test
  public void closeCoordinatorReturnsFailedRegistration() {
    // A throwing gate's exception is returned, not thrown.
    assertEquals("gate failed", started(new Gate(null), () -> { }).checkCloseError().getMessage());
  }

  @Test
  public void predicateVisitsOrMatchesKey() {
    EntryKey key = new EntryKey("photo", null);
    // Mode 0 hands the key to a visitor; mode 1 matches another key, here PHOTO against photo,
    // until that key's task is cancelled.
    assertEquals("visited photo", new PredicateFunction(key, 0).invoke((KeyVisitor) k -> "visited " + k.key));
    CompletableFuture<Void> task = new CompletableFuture<>();
    assertEquals(true, new PredicateFunction(key, 1).invoke(new EntryKey("PHOTO", task)));
    task.cancel(true);
    assertEquals(false, new PredicateFunction(key, 1).invoke(new EntryKey("PHOTO", task)));
  }

  @Test
  public void valueTypesCompareAndPrint() {
    assertEquals(new LongValue(5), new LongValue(5));
    assertNotEquals(new LongValue(5), new LongValue(6));
    assertEquals(5L, new LongValue(5).getValue());
    assertEquals(new MergedEvent(null, 2, true), new MergedEvent(null, 2, true));
    assertNotEquals(new MergedEvent("a", 2, true), new MergedEvent(null, 2, true));
    // The text shows the flags wrapped as WatchEventFlags(rawValue=2).
    assertEquals("MergedEvent(changedPath=a, flags=WatchEventFlags(rawValue=2), isDirectory=false)",
        new MergedEvent("a", 2, false).toString());
    assertEquals("1.2.3", new Version(1, 2, 3).toString());
    // Wrapper prints its class name, a colon and the source's own text.
    assertEquals("unnamed.Wrapper: src", new Wrapper(new Source() {
      @Override
      public String toString() {
        return "src";
      }
    }).toString());
  }
}
