package app.core;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** An abstract base class for reflected member classes. */
public abstract class ReflectedMember implements InvokableMember {

  public final Member member;
  public final Type returnType;
  public final List parameterTypes;
  public final Class declaringClass;

  public ReflectedMember(Member member, Type returnType, Class declaringClass, Type[] parameterTypes) {
    this.member = member;
    this.returnType = returnType;
    this.declaringClass = declaringClass;
    List list;
    if (declaringClass != null) {
      // The declaring class goes first, followed by the parameter types.
      SpreadArrayBuilder builder = new SpreadArrayBuilder(2);
      builder.add(declaringClass);
      builder.addSpread(parameterTypes);
      ArrayList items = builder.items;
      list = Clock.toList(items.toArray(new Type[items.size()]));
    } else {
      list = ArrayUtils.toList(parameterTypes);
    }
    this.parameterTypes = list;
  }

  @Override
  public final Type getGenericType() { return this.returnType; }

  @Override
  public final List getParameterList() { return parameterTypes; }

  @Override
  public final Member getMember() { return this.member; }

  /**
   * Checks that {@code instance} is non-null and an instance of the member's declaring class.
   *
   * @param instance the instance to check against
   * @throws IllegalArgumentException if the instance is null or not an instance of the declaring class
   */
  public final void checkInstance(Object instance) {
    if (instance == null || !member.getDeclaringClass().isInstance(instance))
      throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
  }

  public void invoke(Object[] args) { StringUtils.checkArguments(this, args); }
}
