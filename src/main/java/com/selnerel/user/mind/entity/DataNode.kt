/*
 * Holds one node: vnode is its text, anode the SoundCell entries parsed from JSON, type a number
 * kept as given. Equality and hash use vnode alone, so nodes with equal text are equal whatever
 * their type or cells.
 */
package com.selnerel.user.mind.entity

import org.json.JSONArray
import org.json.JSONException

open class DataNode() {

	var vnode = "" //1개 node 가 걸치는 뷰노드의 문자열형태 데이터 //toString()과 같음.
	var anode = ArrayList<SoundCell>() //1개 node 가 걸치는 쌓고보기 쌓고듣기의 결과

	var type = 0

	constructor(dataNode: DataNode) : this() {

		type=dataNode.type
		vnode=dataNode.vnode

		// Shares the same anode list, so cells added through either node appear in both.
		anode=dataNode.anode
	}

	// vNode 는 이어붙일 값들의 JSON 배열, aNode 는 text/type/lang 객체의 JSON 배열
	constructor(aType:Int, vNode: String, aNode: String) : this() {
		type=aType

		var resultVNode = ""
		try {
			// Joins the array items with no separator, so ["ab","cd"] gives "abcd"; if vNode is
			// not a JSON array, vnode stays empty.
			val tempArrayNodes = JSONArray(vNode)
			for (index in 0..tempArrayNodes.length()-1){
				val tempString = tempArrayNodes.get(index).toString()
				resultVNode += tempString
			}
			vnode=resultVNode
		} catch (e: JSONException) {
			e.printStackTrace()
		}
		var resultANode = ""
		try {
			// Each object needs text, type and lang; a missing key throws, ending the loop but
			// keeping the cells already added.
			val tempArrayNodes = JSONArray(aNode)
			for (index in 0..tempArrayNodes.length()-1){
				val tempNode = tempArrayNodes.getJSONObject(index)
				val tempText = tempNode.getString("text")
				val tempType = tempNode.getString("type")
				val tempLang = tempNode.getString("lang")

				val addNode = SoundCell(tempLang,tempType,tempText)
				anode.add(addNode)

				resultANode += tempNode
			}
		} catch (e: JSONException) {
			e.printStackTrace()
		}
	}


	override fun equals(other: Any?): Boolean {
		if (other == null) {
			return false
		}
		else if (vnode == (other as? DataNode ?: return false).vnode) {
			return true
		} else {
			return false
		}
	}

	override fun hashCode(): Int {
		return vnode.hashCode()
	}

	override fun toString(): String {
		return vnode
	}
}
