package com.gitee.zendatia.cola.match;

import com.gitee.zendatia.cola.lang.Tuple;
import com.gitee.zendatia.cola.lang.Tuple2;
import com.gitee.zendatia.cola.lang.Tuple3;
import com.gitee.zendatia.cola.lang.Tuple4;
import com.gitee.zendatia.cola.match.cases.Case;
import com.gitee.zendatia.cola.match.cases.ICase;
import com.gitee.zendatia.cola.match.exception.MatchException;
import com.gitee.zendatia.cola.match.exception.MatchWrapException;
import com.gitee.zendatia.cola.util.Try;

/**
 * 模式匹配<br>
 *
 * <pre>
 * // 全匹配
 * // 使用三个 Case.of 方法指定匹配项
 * // 匹配项 _ 表示总是匹配。pair 是根据类型做匹配强转<br/>
 * // !!!注意新建 Match 时需要指定泛型
 * StringBuffer sb=new StringBuffer();
 * Object obj = "abc";
 * Match.&lt;Object&gt;of(obj)
 *   .match(
 *     Case.of(
 *       _,
 *       i -&gt; i.toString()
 *     ),
 *     Case.of(
 *       ofType(String.class,pair("abc",$)),
 *       i -&gt; {
 *         sb.append("value is abc");
 *         return null;
 *       }
 *     ),
 *     Case.of(
 *       ofType(Integer.class, pair(eq(2),$)),
 *       i -&gt; {
 *         sb.append("value is 2");
 *         return null;
 *       }
 *     )
 *   );
 *
 * // 多条件嵌套匹配
 * Object obj = "abc";
 * Object result = match(
 *   Case.of(
 *     ofType(
 *       String.class,
 *       pair("abc",
 *         ofType(String.class,$)
 *       )
 *     ),
 *     i -&gt; {
 *       System.out.println(i);
 *       return null;
 *     }
 *   )
 * );
 *
 * // 元组匹配
 * Object obj = new Tuple3&lt;&gt;(123456, 'a',"device");
 * Try&lt;Object&gt; result = matchTry(
 *   Case.of(
 *     ofType(
 *       Tuple3.class,
 *       tuple(
 *         ofType(Integer.class,$),
 *         ofType(Character.class,$),
 *         ofType(String.class,"device1")
 *       )
 *     ),
 *     (a, c, d) -&gt; a + ":" + c + ":" + d
 *   ),
 *   Case.of(
 *     ofType(
 *       Tuple3.class,
 *       tuple(
 *         ofType(Integer.class,$),
 *         ofType(Character.class,$),
 *         ofType(String.class,"device")
 *       )
 *     ),
 *     (a, c, d) -&gt; a + ":" + c + ":" + d
 *   )
 * );
 * if (result.isSuccess()) {
 *   System.out.println(result.get());
 * }
 *
 * // 判断匹配
 * Integer i = 2;
 * Try&lt;String&gt; result = matchTry(
 *   Case.of(
 *     IF(
 *       ofType(Integer.class,$),
 *       x -&gt; x &gt; 1
 *     ),
 *     x -&gt; String.valueOf(x)
 *   )
 * );
 * if (result.isSuccess()) {
 *   System.out.println(result.get());
 * }
 *
 * // 运行代码匹配
 * Object obj = 2;
 * Try&lt;Object&gt; result = matchTry(
 *   run(
 *     ofType(
 *       Integer.class,
 *       IF(
 *         $,
 *         i -&gt; i &gt; 1
 *       )
 *     ),
 *     i -&gt; {
 *       System.out.println();
 *     }
 *   )
 * );
 * if (result.isSuccess()) {
 *   System.out.println(result.get());
 * }
 * </pre>
 */
public class Match<T> {

  private final T value;

  public Match(T value) {
    this.value = value;
  }

  @SuppressWarnings("unchecked")
  private <R> Try<R> doMatch(ICase<? extends T, ?, ? extends R>... cases) {
    for (ICase<? extends T, ?, ? extends R> c : cases) {
      // The cases are declared for some subtype of T, but value is typed as T, so the wildcard is
      // cast away before value is passed in.
      ICase<T, ?, R> cf = (ICase<T, ?, R>) c;
      if (cf.isDefinedAt(value)) {
        return cf.collect(value);
      }
    }
    return Try.failure(new MatchException("can not find match case!"));
  }

  /**
   * 模式匹配并返回结果
   */
  @SafeVarargs
  public final <R> R match(Case<? extends T, ?, ? extends R>... cases) {
    Try<R> result = doMatch(cases);
    if (result.isSuccess()) {
      return result.get();
    } else {
      // The cause is rethrown unchanged. The cast expects an unchecked cause, such as the
      // MatchWrapException thrown by CaseTry.
      throw (RuntimeException) result.getCause();
    }
  }

  /**
   * 模式匹配并返回结果
   */
  @SafeVarargs
  public final <R> R match(ICase<? extends T, ?, ? extends R>... cases) {
    // A Case argument picks the more specific overload above; other ICase implementations land
    // here with the same behaviour.
    Try<R> result = doMatch(cases);
    if (result.isFailure()) {
      throw (RuntimeException) result.getCause();
    }
    return result.get();
  }

  /**
   * 模式匹配并以 Try 返回结果
   */
  @SafeVarargs
  public final <R> Try<R> matchTry(ICase<? extends T, ?, ? extends R>... cases) {
    Try<R> result = doMatch(cases);
    if (result.isFailure()) {
      Throwable throwable = result.getCause();
      // Removes the MatchWrapException wrapper so the Try holds the mapper's own exception. Any
      // other failure is returned as it is.
      if (throwable instanceof MatchWrapException) {
        return Try.failure(((MatchWrapException) throwable).getThrowable());
      }
    }
    return result;
  }


  public static <T> Match<T> of(T value) {
    return new Match<>(value);
  }

  /**
   * The values are packed into a tuple so that Pattern2..Pattern4 tuple patterns can match against
   * them.
   */
  public static <T1, T2> Match<Tuple2<T1, T2>> of(T1 value1, T2 value2) {
    return new Match<>(Tuple.of(value1, value2));
  }

  public static <T1, T2, T3> Match<Tuple3<T1, T2, T3>> of(T1 value1, T2 value2, T3 value3) {
    return new Match<>(Tuple.of(value1, value2, value3));
  }

  public static <T1, T2, T3, T4> Match<Tuple4<T1, T2, T3, T4>> of(T1 value1, T2 value2, T3 value3, T4 value4) {
    return new Match<>(Tuple.of(value1, value2, value3, value4));
  }

}
