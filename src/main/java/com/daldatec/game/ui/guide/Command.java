package com.daldatec.game.ui.guide;

import java.util.ArrayList;
import java.util.List;

/**
 * 一段引导脚本 (每行一条命令) 和它的执行位置. 位置从 -1 开始, next() 前进一行, doExecute() 取当前行.
 */
public class Command {
	private String name;
	private List<String> scripts = new ArrayList<String>();
	private int index = -1;
	private boolean finish;

	public Command(String name, String[] script) {
		this.name = name;
		for (int i = 0; i < script.length; i++) {
			scripts.add(script[i]);
		}
	}

	public int getIndex() {
		return index;
	}

	public void gotoIndex(int index) {
		this.index = index;
	}

	/**
	 * 只有 index 是脚本中的一行时才跳过去
	 */
	public boolean gotoIndexMust(int index) {
		if (index < 0 || index >= scripts.size()) {
			return false;
		}
		this.index = index;
		return true;
	}

	/**
	 * 前进一行; 没有下一行时脚本结束, 返回 false
	 */
	public boolean next() {
		if (index + 1 >= scripts.size()) {
			finish = true;
			return false;
		}
		index++;
		return true;
	}

	/** 当前行, 不在脚本中时为 null */
	public String doExecute() {
		if (index < 0 || index >= scripts.size()) {
			return null;
		}
		return scripts.get(index);
	}

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	/** 当前是最后一行 */
	public boolean LastStep() {
		return index >= scripts.size() - 1;
	}

	/** 脚本没结束才能执行 */
	public boolean canGotoTheStep() {
		return !finish;
	}

	public int getScriptSize() {
		return scripts.size();
	}

	public String[] getScriptList() {
		return scripts.toArray(new String[scripts.size()]);
	}

	/**
	 * 插到当前行之后, 下一次 next() 就执行它
	 */
	public void insertCommand(String line) {
		scripts.add(index + 1, line);
	}

	/**
	 * 命令的参数: 去掉引号, 按逗号分开. 例如 "\"guanbi,点这里关闭\"" 得到 guanbi 和 点这里关闭
	 */
	public static String[] splitParam(String param) {
		return param.replace("\"", "").split(",");
	}

	/**
	 * 按 split 分开, 引号中的内容算一段 (保留引号). 例如 0 button "后山" 得到 0, button, "后山"
	 */
	public static List<String> splitToList(String line, String split) {
		List<String> list = new ArrayList<String>();
		StringBuffer part = new StringBuffer();
		boolean quoted = false;
		int i = 0;
		while (i < line.length()) {
			if (line.charAt(i) == '"') {
				quoted = !quoted;
			}
			if (!quoted && line.startsWith(split, i)) {
				if (part.length() > 0) {
					list.add(part.toString());
					part.setLength(0);
				}
				i += split.length();
			} else {
				part.append(line.charAt(i));
				i++;
			}
		}
		if (part.length() > 0) {
			list.add(part.toString());
		}
		return list;
	}
}
