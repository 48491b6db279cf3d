/*
 * Pairs a red packet reward type with its circle info.
 */
package data

import component.BaseRedPacketDialog

data class ShowTaskDialogEntity(var type: BaseRedPacketDialog.RewardType, var circleInfo: CircleInfo)
