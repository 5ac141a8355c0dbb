/*
 * Maps the faith3 reply three levels deep, from info to data to dishonests, ending in a list of
 * per-person records made only of strings. DataBean and DishonestsBean are Serializable while
 * InfoBean is not, so the unit a screen can receive as an Intent extra is the DataBean with its
 * whole list. The same DataBean is also the data of LostLetterSelfCheckBean's qinfo, so results
 * from either reply take one display path.
 */
package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * services/faith3: the dishonest-person records found for a query token.
 */
public class LostLetterResultBean extends BaseData {
    public InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        public DataBean data;

        public DataBean getData() { return data; }

        /** Passed to LostLetterInfoActivity as the extra "info". */
        public static class DataBean implements Serializable {
            /**
             * Stays null if the reply has no dishonests key, so check it before iterating.
             */
            public List<DishonestsBean> dishonests;

            public List<DishonestsBean> getDishonests() { return dishonests; }

            /**
             * Must stay Serializable, because serializing a DataBean also writes each list element
             * and a non-serializable element would make that fail.
             */
            public static class DishonestsBean implements Serializable {
                public String name;
                public String sex;
                public String identityNo;
                /**
                 * Age, like the filing and release times below, is kept as text, so any arithmetic
                 * or date parsing is up to the reader.
                 */
                public String age;
                public String executiveCase;
                public String no;
                public String filingTime;
                public String releaseTime;
                public String province;
                public String executiveArm;
                public String executiveCourt;
                public String caseNo;
                public String specificSituation;
                public String executiveBaiscNo;
                public String legalObligation;

                public String getName() { return name; }
                public String getSex() { return sex; }
                public String getIdentityNo() { return identityNo; }
                public String getAge() { return age; }
                public String getExecutiveCase() { return executiveCase; }
                public String getNo() { return no; }
                public String getFilingTime() { return filingTime; }
                public String getReleaseTime() { return releaseTime; }
                public String getProvince() { return province; }
                public String getExecutiveArm() { return executiveArm; }
                public String getExecutiveCourt() { return executiveCourt; }
                public String getCaseNo() { return caseNo; }
                public String getSpecificSituation() { return specificSituation; }
                public String getExecutiveBaiscNo() { return executiveBaiscNo; }
                public String getLegalObligation() { return legalObligation; }
            }
        }
    }
}
