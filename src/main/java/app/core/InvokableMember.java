package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

//Wraps a reflective member that can be invoked, such as a method or constructor
public interface InvokableMember {
    List getParameterList();

    Type getGenericType();

    Member getMember();

    Object invoke(Object[] args)
            throws IllegalAccessException, InstantiationException, InvocationTargetException;

}
