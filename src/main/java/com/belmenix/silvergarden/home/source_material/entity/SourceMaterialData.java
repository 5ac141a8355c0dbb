/*
 * Response model for a source-material list: the inherited BaseData fields plus an info list whose
 * items each hold an id, an image and content text.
 */
package com.belmenix.silvergarden.home.source_material.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class SourceMaterialData extends BaseData implements Serializable{

    public List<ArticleBean> info;

    public class ArticleBean{
        public int id;//文章id
        public String image;//文章头图
        public String info;//内容
    }
}
