/*
 * Pairs each top-stories row type with a ViewHolderFactory and a layout resource id, so one
 * constant carries both values tied to that type. Several types share the same pairing.
 */
package com.bravevan.myapplication.ui.articles.topstories

import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.topstories.factories.AdViewHolderFactory
import com.bravevan.myapplication.ui.articles.topstories.factories.LatestSubItemViewHolderFactory
import com.bravevan.myapplication.ui.articles.topstories.factories.LatestViewHolderFactory
import com.bravevan.myapplication.ui.articles.topstories.factories.LeadSubItemViewHolderFactory
import com.bravevan.myapplication.ui.articles.topstories.factories.MajorPromoViewHolderFactory
import com.bravevan.myapplication.ui.articles.topstories.factories.NativoViewHolderFactory
import com.bravevan.myapplication.ui.articles.topstories.factories.PromoViewHolderFactory
import com.bravevan.myapplication.ui.articles.topstories.factories.SecondaryViewHolderFactory
import com.bravevan.myapplication.ui.articles.topstories.factories.TypeOnlyViewHolderFactory
import com.bravevan.myapplication.ui.articles.topstories.factories.ViewHolderFactory

/**
 * Each constant builds its own factory instance when the enum class initializes, so constants
 * naming the same factory class still hold separate objects.
 */
enum class TopStoriesTypes(val factory: ViewHolderFactory, val layout: Int) {
    /**
     * Declaration order fixes each constant's ordinal, so inserting or moving a constant shifts
     * the ordinals of every constant after it.
     */
    SECONDARY(SecondaryViewHolderFactory(), R.layout.row_secondary_item),
    LEAD_SUB_ITEM(LeadSubItemViewHolderFactory(), R.layout.row_lead_sub_story),
    TYPE_ONLY(TypeOnlyViewHolderFactory(), R.layout.row_type_only_item),
    LATEST(LatestViewHolderFactory(), R.layout.row_latest),
    PROMO(PromoViewHolderFactory(), R.layout.row_promo_item),
    MAJOR_PROMO(MajorPromoViewHolderFactory(), R.layout.row_major_promo_item),
    /**
     * LEAD, AUTO, STORY and UNKNOWN repeat SECONDARY's factory class and layout, so changing one
     * of them means editing its arguments here.
     */
    LEAD(SecondaryViewHolderFactory(), R.layout.row_secondary_item),
    AUTO(SecondaryViewHolderFactory(), R.layout.row_secondary_item),
    AD(AdViewHolderFactory(), R.layout.row_pub_matic_ad),
    LATEST_SUB_ITEM(LatestSubItemViewHolderFactory(), R.layout.row_latest_sub_item),
    STORY(SecondaryViewHolderFactory(), R.layout.row_secondary_item),
    NATIVO(NativoViewHolderFactory(), R.layout.row_nativo_home),
    UNKNOWN(SecondaryViewHolderFactory(), R.layout.row_secondary_item);
}
