/*
 * Public-field data holder for one message entry with a time, content, type and id; toString
 * prints every field except id.
 */
package com.lanriren.planetoid.adapter.model;

public class DoctorModel {

	public String		time;
	public String		content;
	public Type			type;		// 0 --- 报告   1 --- 回复

	public enum Type {
		ANALYZE, QA
	}

	public long			id;

	@Override
	public String toString() {
		return "DoctorModel{" +
				"time='" + time + '\'' +
				", content='" + content + '\'' +
				", type=" + type +
				'}';
	}
}
