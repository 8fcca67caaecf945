/*
 * Collapses a missed-call list, in place, to one record per user. Each record keeps the type and
 * time of that user's last entry in the list and gets the user's total count as its num. The list
 * is then sorted newest first. For example [A t1, B t2, A t3] becomes [A t3 num 2, B t2 num 1]
 * when t3 > t2.
 */
package com.mm.michat.base.utils;

import com.mm.michat.chat.entity.MissCallRecordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissCallUtils {

    /**获得未接通电话列表，按时间排序
     * @param list
     */
    public static void getNewMissCallList(List<MissCallRecordBean> list) {
        if (list == null) {
            return;
        }

        // Counts entries per userId before the duplicates are removed, so num reflects every call
        // from that user.
        Map<String, Integer> map = new HashMap<>();
        for(MissCallRecordBean missCallRecordBean:list){
            String userId = missCallRecordBean.getUserId();
            Integer count = map.get(userId);
            map.put(userId, count == null ? 1 : count + 1);
        }


        // Removes an entry whenever the same userId appears later in the list, so only the last
        // occurrence survives. i1-- makes the loop look again at the element that moved into the
        // removed slot.
        for (int i1 = 0; i1 < list.size(); i1++) {
            String name = list.get(i1).getUserId();//来记录一个名字！
            for (int j = list.size() - 1; j > i1; j--) {//判断集合
                // 重点在于这个方法的关键字是来判断两人是否是一个元素的
                if (list.get(j).getUserId().equals(name)) {
                    // 只保留该用户最后一条记录，移除后重新检查当前位置
                    list.remove(i1);
                    i1--;
                    break;
                }
            }
        }

        List<MissCallRecordBean> newMissCallList = new ArrayList<>();

        /*重新生成一个数据集合*/
        for (int i2 = 0; i2 < list.size(); i2++) {
            // The records are copied into new beans rather than edited in place, then written back
            // into the caller's list with clear and addAll.
            MissCallRecordBean missCallRecordBean = new MissCallRecordBean();
            missCallRecordBean.setUserId(list.get(i2).getUserId());
            missCallRecordBean.setCallType(list.get(i2).getCallType());
            missCallRecordBean.setTime(list.get(i2).getTime());
            missCallRecordBean.setNum(map.get(list.get(i2).getUserId()));
            newMissCallList.add(missCallRecordBean);
        }

        /*数据恢复*/
        list.clear();
        list.addAll(newMissCallList);


        Collections.sort(list,new Comparator<MissCallRecordBean>(){
            /**
             * 按时间排序
             */
            @Override
            public int compare(MissCallRecordBean old, MissCallRecordBean new1) {
                // Returns 1 when the first record is older, so larger times sort first.
                if (old.getTime() < new1.getTime())
                    return 1;
                if (old.getTime() == new1.getTime())
                    return 0;
                return -1;
            }

        });


    }
}
