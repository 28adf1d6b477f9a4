/*
 * Returns a pattern's capture groups only when it matches the entire string, otherwise an empty
 * list.
 */
package com.gitee.zendatia.cola.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式工具类
 */
public class RegexUtil {

	/**
	 * 整个字符串匹配时，按顺序返回第1至最后一个分组；不匹配时返回空列表
	 *
	 * @param pattern 正则表达式
	 * @param str     字符串
	 */
	public static List<String> extractGroups(Pattern pattern, String str) {
		List<String> groups = new ArrayList<>();
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			for (int i = 1; i <= matcher.groupCount(); i++) {
				// A group that took no part in the match adds null.
				groups.add(matcher.group(i));
			}
		}
		return groups;
	}
}
