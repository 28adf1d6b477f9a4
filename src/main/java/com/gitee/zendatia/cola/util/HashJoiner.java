package com.gitee.zendatia.cola.util;

import com.gitee.zendatia.cola.lang.Tuple;
import com.gitee.zendatia.cola.lang.Tuple2;
import com.gitee.zendatia.cola.match.cases.Case;
import com.gitee.zendatia.cola.match.pattern.Pa;
import com.gitee.zendatia.cola.stream.EntryStreamWrapper;
import com.gitee.zendatia.cola.stream.StreamWrapper;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * 连接操作工具类,使用哈希连接算法实现
 *
 */
public class HashJoiner {

	/**
	 * Builds the hash side from data2 grouped by key, then hands the mapper a stream of (data1
	 * item, its key) entries. The mapper decides how unmatched keys are treated.
	 */
	private static <T1, T2, K, R> R doHashJoin(Collection<T1> data1, Collection<T2> data2,
											   Function<T1, K> keyExtractor1, Function<T2, K> keyExtractor2,
											   BiFunction<EntryStreamWrapper<T1, K>, Map<K, List<T2>>, R> resultMapper) {
		Map<K, List<T2>> data2Map = StreamWrapper.wrap(data2).groupBy(keyExtractor2);
		EntryStreamWrapper<T1, K> data1Stream = StreamWrapper.wrapEntry(data1, Function.identity(), keyExtractor1);

		return resultMapper.apply(data1Stream, data2Map);
	}

	/**
	 * 内连接
	 * 连接串联数据data1 和 data2中在指定字段key上相同的数据项Tuple2<T1, T2>构成新的列表，并返回
	 *
	 * @param data1         数据1
	 * @param data2         数据2
	 * @param keyExtractor1 用于提取数据1 的key
	 * @param keyExtractor2 用于提取数据2 的key
	 */
	public static <T1, T2, K> List<Tuple2<T1, T2>> innerJoin(Collection<T1> data1,
															 Collection<T2> data2,
															 Function<T1, K> keyExtractor1,
															 Function<T2, K> keyExtractor2) {
		return doHashJoin(data1, data2, keyExtractor1, keyExtractor2, (stream, map) -> {
			// Items of data1 whose key is absent from data2 are dropped. Each remaining item
			// yields one pair per matching data2 item, so keys repeated on both sides multiply.
			// For example, data1 [a(k=1), c(k=2)] and data2 [x(k=1), y(k=1)] give (a,x), (a,y).
			// Output order follows data1.
			return stream.filter((ignore, key) -> map.containsKey(key))
					.mapValues(map::get)
					.flatMap((k, v) -> StreamWrapper.wrapEntry(v, t2 -> k, Function.identity()));
		}).toList();
	}

	/**
	 * 内连接
	 * 连接串联数据data1 和 data2中在指定字段key上相同的数据项Tuple2<T, T>构成新的列表，并返回
	 *
	 * @param data1        数据1
	 * @param data2        数据2
	 * @param keyExtractor 用于从数据中提取key
	 */
	public static <T, K> List<Tuple2<T, T>> innerJoin(Collection<T> data1, Collection<T> data2,
													  Function<T, K> keyExtractor) {
		return innerJoin(data1, data2, keyExtractor, keyExtractor);
	}

	/**
	 * 左联接
	 * 连接串联数据data1中的每一项和data2中在指定字段key上相同的数据项Tuple2<T1, T2>构成新的列表，并返回
	 * 如果对于data1中的某一项在data2中找不到匹配的项，则构成Tuple2<T1, Optional<T2>>并将后面的项设为空（Optional#empty()），
	 *
	 * @param data1         数据1
	 * @param data2         数据2
	 * @param keyExtractor1 用于提取数据1 的key
	 * @param keyExtractor2 用于提取数据2 的key
	 */
	public static <T1, T2, K> List<Tuple2<T1, Optional<T2>>> leftJoin(Collection<T1> data1,
																	  Collection<T2> data2,
																	  Function<T1, K> keyExtractor1,
																	  Function<T2, K> keyExtractor2) {
		return doHashJoin(data1, data2, keyExtractor1, keyExtractor2, (stream, map) -> {
			// A missing key makes map.get return null, which becomes Optional.empty. The None case
			// turns that into a single (item, empty) pair, so every data1 item appears at least
			// once. With the example above, the result also holds (c, empty).
			return stream.mapValues(k -> Optional.ofNullable(map.get(k)))
					.flatMap(
							Case.of(Pa.pTuple(Pa.p(), Pa.pSome(Pa.pList())),
									(k, v) -> StreamWrapper.wrapEntry(v, t2 -> k, Optional::of)),
							Case.of(Pa.pTuple(Pa.p(), Pa.pNone()),
									(k, v) -> StreamWrapper.ofEntry(Tuple.of(k, Optional.<T2>empty())))
					).toList();
		});
	}

	/**
	 * 左联接
	 * 连接串联数据data1中的每一项和data2中在指定字段key上相同的数据项Tuple2<T, T>构成新的列表，并返回
	 * 如果对于data1中的某一项在data2中找不到匹配的项，则构成Tuple2<T, Optional<T>>并将后面的项设为空（Optional#empty()），
	 *
	 * @param data1        数据1
	 * @param data2        数据2
	 * @param keyExtractor 用于从数据中提取key
	 */
	public static <T, K> List<Tuple2<T, Optional<T>>> leftJoin(Collection<T> data1, Collection<T> data2,
															   Function<T, K> keyExtractor) {
		return leftJoin(data1, data2, keyExtractor, keyExtractor);
	}

	/**
	 * 右联接
	 * 连接串联数据data2中的每一项和data1中在指定字段key上相同的数据项Tuple2<T1, T2>构成新的列表，并返回
	 * 如果对于data2中的某一项在data1中找不到匹配的项，则构成Tuple2<Optional<T1>, T2>并将前面的项设为空（Optional#empty()），
	 *
	 * @param data1         数据1
	 * @param data2         数据2
	 * @param keyExtractor1 用于提取数据1 的key
	 * @param keyExtractor2 用于提取数据2 的key
	 */
	public static <T1, T2, K> List<Tuple2<Optional<T1>, T2>> rightJoin(Collection<T1> data1,
																	   Collection<T2> data2,
																	   Function<T1, K> keyExtractor1,
																	   Function<T2, K> keyExtractor2) {
		// Here data1 is the hash side and data2 drives the output. The result order follows data2,
		// and every data2 item appears at least once.
		Map<K, List<T1>> grouped = StreamWrapper.wrap(data1).groupBy(keyExtractor1);

		// Each entry is (key, data2 item), and mapKeys replaces the key with the matching data1
		// group.
		return StreamWrapper.wrap(data2).mapToEntry(keyExtractor2, Function.identity())
				.mapKeys(k -> Optional.ofNullable(grouped.get(k)))
				.flatMap(
						Case.of(Pa.pTuple(Pa.pSome(Pa.pList()), Pa.p()),
								(k, v) -> StreamWrapper.wrapEntry(k, Optional::of, t1 -> v)),
						Case.of(Pa.pTuple(Pa.pNone(), Pa.p()),
								(k, v) -> StreamWrapper.ofEntry(Tuple.of(Optional.<T1>empty(), v)))
				)
				.toList();
	}

	/**
	 * 右联接
	 * 连接串联数据data2中的每一项和data1中在指定字段key上相同的数据项Tuple2<T, T>构成新的列表，并返回
	 * 如果对于data2中的某一项在data1中找不到匹配的项，则构成Tuple2<Optional<T>, T>并将前面的项设为空（Optional#empty()），
	 *
	 * @param data1        数据1
	 * @param data2        数据2
	 * @param keyExtractor 用于从数据中提取key
	 */
	public static <T, K> List<Tuple2<Optional<T>, T>> rightJoin(Collection<T> data1, Collection<T> data2,
																Function<T, K> keyExtractor) {
		return rightJoin(data1, data2, keyExtractor, keyExtractor);
	}

	/**
	 * 完全外连接
	 * 连接串联数据data1中的每一项和data2中在指定字段key上相同的数据项Tuple2<T1, T2>构成新的列表，并返回
	 * 如果对于data1中的某一项在data2中找不到匹配的项，则构成Tuple2<Optional<T1>, Optional<T2>>并将T2项设为空（Optional#empty()），
	 * 反之也然
	 *
	 * @param data1         数据1
	 * @param data2         数据2
	 * @param keyExtractor1 用于提取数据1 的key
	 * @param keyExtractor2 用于提取数据2 的key
	 */
	public static <T1, T2, K> List<Tuple2<Optional<T1>, Optional<T2>>> outerJoin(Collection<T1> data1,
																				 Collection<T2> data2,
																				 Function<T1, K> keyExtractor1,
																				 Function<T2, K> keyExtractor2) {
		// Both sides are grouped. grouped2 serves matching for data1, and grouped1 only decides
		// which data2 items are left unmatched.
		Map<K, List<T1>> grouped1 = StreamWrapper.wrap(data1).groupBy(keyExtractor1);
		Map<K, List<T2>> grouped2 = StreamWrapper.wrap(data2).groupBy(keyExtractor2);

		// Same as a left join, except the data1 item is wrapped in Optional so both halves share
		// one element type.
		EntryStreamWrapper<Optional<T1>, Optional<T2>> result1 = StreamWrapper.wrapEntry(data1, Function.identity(), keyExtractor1)
				.mapValues(k -> Optional.ofNullable(grouped2.get(k)))
				.flatMap(
						Case.of(Pa.pTuple(Pa.p(), Pa.pSome(Pa.pList())),
								(k, v) -> StreamWrapper.wrapEntry(v, t2 -> Optional.of(k), Optional::of)),
						Case.of(Pa.pTuple(Pa.p(), Pa.pNone()),
								(k, v) -> StreamWrapper.ofEntry(Tuple.of(Optional.of(k), Optional.empty())))
				);

		// Data2 items whose key exists in data1 were already paired in result1. Skipping them
		// keeps each match from appearing twice, and the rest are emitted as (empty, item).
		EntryStreamWrapper<Optional<T1>, Optional<T2>> result2 = StreamWrapper.wrapEntry(data2, keyExtractor2, Function.identity())
				.filterNot((k, v) -> grouped1.containsKey(k))
				.map(v -> Optional.empty(), Optional::of);

		// Rows driven by data1 come first, followed by the unmatched data2 items.
		return StreamWrapper.concat(result1, result2)
				.toList();
	}


	/**
	 * 完全外连接
	 * 连接串联数据data1中的每一项和data2中在指定字段key上相同的数据项Tuple2<T, T>构成新的列表，并返回
	 * 如果对于data1中的某一项在data2中找不到匹配的项，则构成Tuple2<Optional<T>, Optional<T>>并将后面的项设为空（Optional#empty()），
	 * 反之也然
	 *
	 * @param data1        数据1
	 * @param data2        数据2
	 * @param keyExtractor 用于从数据中提取key
	 */
	public static <T, K> List<Tuple2<Optional<T>, Optional<T>>> outerJoin(Collection<T> data1, Collection<T> data2,
																		  Function<T, K> keyExtractor) {
		return outerJoin(data1, data2, keyExtractor, keyExtractor);
	}
}
