/*
 * Collection helpers: a sublist view, the largest N elements of an iterator kept in a bounded
 * heap, and a lazy sliding-window iterator. The sliding iterator reads its source only as windows
 * are requested.
 */
package com.gitee.zendatia.cola.util;

import com.gitee.zendatia.cola.lang.AbstractIterator;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * 集合工具类
 */
public class CollUtils {

	/**
	 * 截取列表
	 *
	 * @param list 列表
	 * @param from 起始位置（包含）
	 * @param to   结束位置（不包含）
	 */
	public static <E> List<E> subList(List<E> list, int from, int to) {
		// Returns a view backed by list, not a copy, so changes through either show in the other.
		return list.subList(from, to);
	}

	/**
	 * 取最大的topN个元素，从大到小排列；元素不足topN个时全部返回
	 *
	 * @param itr        元素
	 * @param topN       个数
	 * @param comparator 比较器
	 */
	public static <E> Collection<E> maxTopN(Iterator<E> itr, int topN, Comparator<E> comparator) {
		// 小顶堆，堆顶是当前保留的最小元素
		PriorityQueue<E> heap = new PriorityQueue<>(comparator);
		while (itr.hasNext()) {
			heap.add(itr.next());
			// Removing the smallest element whenever the heap exceeds topN keeps at most topN+1
			// elements. A topN of 0 leaves the result empty.
			if (heap.size() > topN) {
				heap.poll();
			}
		}
		List<E> result = new ArrayList<>(heap.size());
		while (!heap.isEmpty()) {
			result.add(heap.poll());
		}
		// Polling yields ascending order, so reversing puts the largest first. For 5,1,4,2 with
		// topN 2, the heap keeps {4,5}, polls them as 4,5 and returns 5,4.
		Collections.reverse(result);
		return result;
	}

	/**
	 * 滑动窗口：每个窗口包含size个连续元素，下一个窗口的起始位置后移step个元素；
	 * 最后一个窗口可能不足size个，且只有含有之前窗口未含的元素时才返回
	 *
	 * @param itr  元素
	 * @param size 窗口大小
	 * @param step 步长
	 */
	public static <E> AbstractIterator<List<E>> sliding(Iterator<E> itr, int size, int step) {
		return new AbstractIterator<List<E>>() {
			private final Deque<E> window = new ArrayDeque<>();
			private boolean started = false;
			private List<E> next;

			@Override
			public boolean hasNext() {
				// Caching the computed window means repeated hasNext calls don't advance the
				// source; getNext hands the window over and clears the cache.
				if (next == null) {
					next = nextWindow();
				}
				return next != null;
			}

			@Override
			protected List<E> getNext() {
				List<E> result = next;
				next = null;
				return result;
			}

			private List<E> nextWindow() {
				// After the first window, step elements are discarded, first from the window's
				// front and, if step is larger, from the source. For size 2, step 3 over 1..6:
				// window [1,2], drop 1 and 2, skip 3, then [4,5].
				if (started) {
					int skip = step;
					for (; skip > 0 && !window.isEmpty(); skip--) {
						window.pollFirst();
					}
					for (; skip > 0 && itr.hasNext(); skip--) {
						itr.next();
					}
				}
				boolean added = false;
				while (window.size() < size && itr.hasNext()) {
					window.addLast(itr.next());
					added = true;
				}
				// Iteration ends only when nothing new was read. Continuing 1..6: 4 and 5 are
				// dropped and 6 skipped, nothing is added, so iteration stops.
				if (!added) {
					return null;
				}
				started = true;
				return new ArrayList<>(window);
			}
		};
	}
}
