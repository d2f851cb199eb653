/*
 * Section row for a sectioned list adapter, built either as a string header row or as a wrapped
 * challenge task.
 */
package com.zalmebex.wolo.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<ChallengeTaskModel> {
    private boolean isMore;

    /**
     * The flag decides whether this row is a header.
     */
    public MySection(boolean isHeader, String header) {
        super(isHeader,header);
    }

    public MySection(ChallengeTaskModel challengeTaskModel) {
        super(challengeTaskModel);
    }
}
