/*
 * Holds the details of one study plan: a StudyMapBean with the map's name, description, image and
 * two nested node records, plus a flag telling whether the map is being entered for the first
 * time. Every type here is a plain mutable bean with no logic, and each field is read and written
 * only through its getter and setter. FinishNodeBean and NextNodeBean carry the same set of
 * fields, but NextNodeBean types nodeId, status and progressRate as Object where FinishNodeBean
 * uses String, String and int. Code reading the next node therefore has to handle those three
 * values without a fixed type.
 */
package com.pelvolix.mlds.business.sfy.studymap.beans;

/**
 * 学习计划详情
 */
public class UserStudyMapInfo {

    /**
     * Stays null until set; no default plan is created.
     */
    private StudyMapBean studyMap;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean firstEnter; //是否第一次进入地图

    /**
     * Returns the stored nested bean itself, so changes made through it change this object's data.
     */
    public StudyMapBean getStudyMap() {
        return studyMap;
    }

    public void setStudyMap(StudyMapBean studyMap) {
        this.studyMap = studyMap;
    }

    public boolean isFirstEnter() {
        return firstEnter;
    }

    public void setFirstEnter(boolean firstEnter) {
        this.firstEnter = firstEnter;
    }

    /**
     * A static nested class, so it can be created without an outer instance; it holds the plan's
     * display data and its finished and next nodes.
     */
    public static class StudyMapBean {
        /**
         * 描述
         */
        private String description;
        private String imgPath;
        /**
         * Kept as a raw string; nothing in this class reads or checks its value.
         */
        private String enableKpi;
        /**
         * 学习计划名称
         */
        private String name;
        private String raiders;
        /**
         * 已完成节点
         */
        private FinishNodeBean finishNode;
        /**
         * 下一个节点
         */
        private NextNodeBean nextNode;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getEnableKpi() {
            return enableKpi;
        }

        public void setEnableKpi(String enableKpi) {
            this.enableKpi = enableKpi;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRaiders() {
            return raiders;
        }

        public void setRaiders(String raiders) {
            this.raiders = raiders;
        }

        public FinishNodeBean getFinishNode() {
            return finishNode;
        }

        public void setFinishNode(FinishNodeBean finishNode) {
            this.finishNode = finishNode;
        }

        public NextNodeBean getNextNode() {
            return nextNode;
        }

        public void setNextNode(NextNodeBean nextNode) {
            this.nextNode = nextNode;
        }

        /**
         * Describes the completed node; its setters store values as given, with no validation.
         */
        public static class FinishNodeBean {

            private String nodeId;
            private String examId;
            /**
             * kpiId, kpiType and filePath are typed as Object, so readers get no compile-time type
             * and must check or cast the value themselves.
             */
            private Object kpiId;
            private Object kpiType;
            private Object filePath;
            private String resourceType;
            /**
             * Primitive numeric fields read as 0 or 0.0 when never set, so an unset score,
             * sequence or progress cannot be told apart from a real zero.
             */
            private double promotionScore;
            private int sequence;
            /**
             * Stored as a string flag; StudyMapAdapter, when it is given such a string, treats
             * only "Y" as turning sequential locking on.
             */
            private String enableSequence;
            private String name;
            private String description;
            /**
             * A free string; nothing here limits which codes it may hold.
             */
            private String status;
            private int progressRate;

            public String getNodeId() {
                return nodeId;
            }

            public void setNodeId(String nodeId) {
                this.nodeId = nodeId;
            }

            public String getExamId() {
                return examId;
            }

            public void setExamId(String examId) {
                this.examId = examId;
            }

            public Object getKpiId() {
                return kpiId;
            }

            public void setKpiId(Object kpiId) {
                this.kpiId = kpiId;
            }

            public Object getKpiType() {
                return kpiType;
            }

            public void setKpiType(Object kpiType) {
                this.kpiType = kpiType;
            }

            public Object getFilePath() {
                return filePath;
            }

            public void setFilePath(Object filePath) {
                this.filePath = filePath;
            }

            public String getResourceType() {
                return resourceType;
            }

            public void setResourceType(String resourceType) {
                this.resourceType = resourceType;
            }

            public double getPromotionScore() {
                return promotionScore;
            }

            public void setPromotionScore(double promotionScore) {
                this.promotionScore = promotionScore;
            }

            public int getSequence() {
                return sequence;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

            public String getEnableSequence() {
                return enableSequence;
            }

            public void setEnableSequence(String enableSequence) {
                this.enableSequence = enableSequence;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getProgressRate() {
                return progressRate;
            }

            public void setProgressRate(int progressRate) {
                this.progressRate = progressRate;
            }
        }

        /**
         * Has the same fields as FinishNodeBean, but nodeId, status and progressRate are Object
         * here, so copying values between the two node types needs a conversion for those three.
         */
        public static class NextNodeBean {

            /**
             * Unlike FinishNodeBean's String nodeId, this is an Object, so comparing the two ids
             * needs a conversion such as toString.
             */
            private Object nodeId;
            private String examId;
            private Object kpiId;
            private Object kpiType;
            private Object filePath;
            private String resourceType;
            private double promotionScore;
            /**
             * As in FinishNodeBean, an unset sequence reads as 0.
             */
            private int sequence;
            private String enableSequence;
            private String name;
            private String description;
            /**
             * An Object status cannot be passed straight to string comparisons; its runtime type
             * is whatever was stored.
             */
            private Object status;
            /**
             * Object rather than int, so an unset value is null here instead of the 0 that
             * FinishNodeBean gives.
             */
            private Object progressRate;

            public Object getNodeId() {
                return nodeId;
            }

            public void setNodeId(Object nodeId) {
                this.nodeId = nodeId;
            }

            public String getExamId() {
                return examId;
            }

            public void setExamId(String examId) {
                this.examId = examId;
            }

            public Object getKpiId() {
                return kpiId;
            }

            public void setKpiId(Object kpiId) {
                this.kpiId = kpiId;
            }

            public Object getKpiType() {
                return kpiType;
            }

            public void setKpiType(Object kpiType) {
                this.kpiType = kpiType;
            }

            public Object getFilePath() {
                return filePath;
            }

            public void setFilePath(Object filePath) {
                this.filePath = filePath;
            }

            public String getResourceType() {
                return resourceType;
            }

            public void setResourceType(String resourceType) {
                this.resourceType = resourceType;
            }

            public double getPromotionScore() {
                return promotionScore;
            }

            public void setPromotionScore(double promotionScore) {
                this.promotionScore = promotionScore;
            }

            public int getSequence() {
                return sequence;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

            public String getEnableSequence() {
                return enableSequence;
            }

            public void setEnableSequence(String enableSequence) {
                this.enableSequence = enableSequence;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Returns the raw Object; any cast to a string or number is left to the caller.
             */
            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getProgressRate() {
                return progressRate;
            }

            /**
             * Accepts any object; nothing checks that the value is numeric.
             */
            public void setProgressRate(Object progressRate) {
                this.progressRate = progressRate;
            }
        }
    }

}
