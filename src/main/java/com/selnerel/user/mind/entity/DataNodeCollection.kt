/*
 * ArrayList of DataNode with copy constructors, positional shortcuts and helpers that join node
 * texts, each preceded by a space. Three helpers share one selection rule from a TCONTENTS row.
 * When node_all is above 0 they take every node; otherwise they take only nodes whose 0-based
 * index isNodeSelectedByIndex0Base reports as true. The count, text and subset they return
 * therefore agree with one another.
 */
package com.selnerel.user.mind.entity

class DataNodeCollection : ArrayList<DataNode> {
	constructor() : super()

	constructor(data: DataNodeCollection) : super() {
		addAll(data)
	}

	constructor(data: ArrayList<DataNode>) : super() {
		addAll(data)
	}

	constructor(data: List<DataNode>) : super() {
		addAll(data)
	}

	//*****************************************************************
	//							콜렉션 함수
	//*****************************************************************
	override fun contains(element: DataNode): Boolean {
		// Lookups and removal go through DataNode.equals, which compares vnode only, so remove
		// drops the first node with the same text.
		return super.contains(element)
	}

	fun first(): DataNode {
		return super.get(0)
	}

	fun first_0(): DataNode {
		return super.get(0 + 0)
	}

	/**
	 * first_1 and last_1 need at least two elements; all six throw IndexOutOfBoundsException on a
	 * list too short.
	 */
	fun first_1(): DataNode {
		return super.get(0 + 1)
	}

	fun last(): DataNode {
		return super.get(super.size - 1)
	}

	fun last_0(): DataNode {
		return super.get(super.size - 1 - 0)
	}

	fun last_1(): DataNode {
		return super.get(super.size - 1 - 1)
	}

	override fun indexOf(element: DataNode): Int {
		return super.indexOf(element)
	}

	override fun lastIndexOf(element: DataNode): Int {
		return super.lastIndexOf(element)
	}

	override fun remove(element: DataNode):Boolean {
		return super.remove(element)
	}

	override fun removeAt(index: Int): DataNode{
		return super.removeAt(index)
	}


	//커스텀 함수 영역입니다.
	//커스텀 함수 영역입니다.
	fun getAllDataString(): String {
		// For nodes "a" and "b" the result is " a b", with a leading space; an empty list gives an
		// empty string.
		var resultString = ""
		for (index in 0..this.size-1) {
			val tempItem = this[index]
			resultString += " " + tempItem.vnode
		}
		return resultString
	}

	fun getTTSPlayNumBySettingContents(setting_contents: TCONTENTS): Int {
		if (setting_contents.node_all>0){
			return this.size
		}else{
			// With three nodes and indexes 0 and 2 selected, the result is 2.
			var resultInt = 0
			for (iTemp in 0..this.size-1){
				val tempNodeSelectedBool = setting_contents.isNodeSelectedByIndex0Base(iTemp)
				if (tempNodeSelectedBool == true){resultInt++}
			}
			return resultInt
		}
	}

	fun getDataStringBySettingContents(setting_contents: TCONTENTS): String {
		var resultString = ""
		if (setting_contents.node_all>0){
			for (iTemp in 0..this.size-1){
				val tempNode = this[iTemp]
				resultString+=" "+tempNode.vnode
			}
			return resultString
		}else{
			for (iTemp in 0..this.size-1){
				val tempNode = this[iTemp]
				val tempNodeSelectedBool = setting_contents.isNodeSelectedByIndex0Base(iTemp)
				if (tempNodeSelectedBool == true) {
					resultString+=" "+tempNode.vnode
				}
			}
			return resultString
		}
	}

	fun getVisualDataNodeCollectionBySettingContents(setting_contents: TCONTENTS): DataNodeCollection {
		val resultCollection = DataNodeCollection()
		if (setting_contents.node_all>0){
			for (iTemp in 0..this.size-1){
				val tempNode = this[iTemp]
				resultCollection.add(tempNode)
			}
		}else{
			for (iTemp in 0..this.size-1){
				val tempNode = this[iTemp]
				val tempNodeSelectedBool = setting_contents.isNodeSelectedByIndex0Base(iTemp)
				if (tempNodeSelectedBool == true) {
					resultCollection.add(tempNode)
				}
			}
		}
		return resultCollection
	}



	/**
	 * idx is 1-based: 1 to 36 map to node01 to node36, and anything else, 0 included, gives null;
	 * only cts is read, not this list.
	 */
	fun getNodeByIndex(cts: TCONTENTS, idx: Int): Int? {
		when (idx) {
			1-> return cts.node01
			2-> return cts.node02
			3-> return cts.node03
			4-> return cts.node04
			5-> return cts.node05
			6-> return cts.node06
			7-> return cts.node07
			8-> return cts.node08
			9-> return cts.node09
			10-> return cts.node10
			11-> return cts.node11
			12-> return cts.node12
			13-> return cts.node13
			14-> return cts.node14
			15-> return cts.node15
			16-> return cts.node16
			17-> return cts.node17
			18-> return cts.node18
			19-> return cts.node19
			20-> return cts.node20
			21-> return cts.node21
			22-> return cts.node22
			23-> return cts.node23
			24-> return cts.node24
			25-> return cts.node25
			26-> return cts.node26
			27-> return cts.node27
			28-> return cts.node28
			29-> return cts.node29
			30-> return cts.node30
			31-> return cts.node31
			32-> return cts.node32
			33-> return cts.node33
			34-> return cts.node34
			35-> return cts.node35
			36-> return cts.node36
			else -> return null
		}
	}

	fun getAllDataStringButTarget(target:Int=0): String {
		var resultString = ""
		// Skips only the node at target; for "a","b","c" and target 1 the result is " a c", and a
		// target outside the range skips nothing.
		for (iTemp in 0..this.size-1){
			if (iTemp != target){
				val tempItem = this[iTemp]
				resultString += " "+  tempItem.vnode
			}
		}
		return resultString
	}

	fun toInteger(): Int {
		var resultInt = 0
		for (iTemp in 0..size-1){
			// Every vnode must be integer text or toInt throws NumberFormatException; "3" and "4"
			// sum to 7, an empty list gives 0, and the Int sum wraps on overflow.
			resultInt += this[iTemp].vnode.toInt()
		}
		return resultInt
	}

}
