// Stand-in for kotlin-reflect's ConstantValue, the base of LongValue.
package unnamed;

public abstract class ValueHolder {
  public abstract Object getValue();
}
