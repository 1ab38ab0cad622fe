/*
 * ArrayList of TCONTENTS with copy constructors that add the same element references, positional
 * shortcuts, and a lookup by name.
 */
package com.selnerel.user.mind.entity

class ContentsNodeCollection : ArrayList<TCONTENTS> {
	constructor() : super()

	constructor(data: ContentsNodeCollection) : super() {
		addAll(data)
	}

	constructor(data: ArrayList<TCONTENTS>) : super() {
		addAll(data)
	}

	constructor(data: List<TCONTENTS>) : super() {
		addAll(data)
	}

	//*****************************************************************
	//							콜렉션 함수
	//*****************************************************************
	override fun contains(element: TCONTENTS): Boolean {
		return super.contains(element)
	}

	/**
	 * These members win over the Kotlin first and last extensions, so an empty list throws
	 * IndexOutOfBoundsException rather than NoSuchElementException; first_1 and last_1 need at
	 * least two elements.
	 */
	fun first(): TCONTENTS {
		return super.get(0)
	}

	fun first_0(): TCONTENTS {
		return super.get(0 + 0)
	}

	fun first_1(): TCONTENTS {
		return super.get(0 + 1)
	}

	fun last(): TCONTENTS {
		return super.get(super.size - 1)
	}

	fun last_0(): TCONTENTS {
		return super.get(super.size - 1 - 0)
	}

	fun last_1(): TCONTENTS {
		return super.get(super.size - 1 - 1)
	}

	override fun indexOf(element: TCONTENTS): Int {
		return super.indexOf(element)
	}

	override fun lastIndexOf(element: TCONTENTS): Int {
		return super.lastIndexOf(element)
	}

	override fun remove(element: TCONTENTS):Boolean {
		return super.remove(element)
	}

	override fun removeAt(index: Int): TCONTENTS{
		return super.removeAt(index)
	}


	//*****************************************************************
	//						 커스텀 함수
	//*****************************************************************
	fun getItem(theName: String):TCONTENTS?{
		// Linear scan returning the first element whose name equals theName, or null when none
		// matches or the list is empty.
		for (iTemp in 0..size-1) {
			val item = get(iTemp)
			if (item.name == theName) {return item}
		}
		return null
	}
}
